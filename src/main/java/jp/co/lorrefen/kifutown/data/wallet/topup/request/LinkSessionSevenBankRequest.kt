/*
 * Serializable pair of plain String ids: a paymentId and a sessionId.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.request

import kotlinx.serialization.Serializable

@Serializable
data class LinkSessionSevenBankRequest(
    val paymentId: String,
    val sessionId: String
)
