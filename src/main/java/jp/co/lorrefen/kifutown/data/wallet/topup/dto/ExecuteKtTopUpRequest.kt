/*
 * Serializable request body carrying a payment id and an integer top-up value.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExecuteKtTopUpRequest(
    val paymentId: String,
    val value: Int
)
