/*
 * Holds a list of HandoverDTO items with a hasNext flag, beside amount kept as a String, an Int
 * count, maxReceivableAmount and receivable; no field has a default, so decoding fails if any key
 * is missing.
 */
package jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetIncomingHandoversPayload(
    val amount: String,
    val count: Int,
    val handovers: List<HandoverDTO>,
    val hasNext: Boolean,
    val maxReceivableAmount: Int,
    val receivable: Boolean
)
