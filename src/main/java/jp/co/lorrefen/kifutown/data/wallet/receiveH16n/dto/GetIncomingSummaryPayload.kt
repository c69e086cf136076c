/*
 * Carries the same four totals as GetIncomingHandoversPayload, without the handover list or
 * hasNext.
 */
package jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetIncomingSummaryPayload(
    val amount: String,
    val count: Int,
    val maxReceivableAmount: Int,
    val receivable: Boolean
)
