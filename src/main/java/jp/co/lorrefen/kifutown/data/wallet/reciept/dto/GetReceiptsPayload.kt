/*
 * Serializable list of receipts with a hasNext flag. Neither field has a default, so decoding
 * needs both.
 */
package jp.co.lorrefen.kifutown.data.wallet.reciept.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetReceiptsPayload(
    val hasNext: Boolean,
    val receipts: List<ReceiptDTO>,
)
