/*
 * Serializable payload for one receipt's detail view: the receipt itself, its related receipts,
 * detail rows, and help and action links. No property has a default, so decoding needs all five.
 */
package jp.co.lorrefen.kifutown.data.wallet.reciept.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetReceiptDetailPayload(
    val receipt: ReceiptDTO,
    val relatedReceipts: List<ReceiptDTO>,
    val rows: List<ReceiptDetailRowDTO>,
    val helpLinks: List<HelpLinkDTO>,
    val actionLinks: List<ActionLinkDTO>,
)
