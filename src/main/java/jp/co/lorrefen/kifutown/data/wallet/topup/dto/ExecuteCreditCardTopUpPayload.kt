package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable
import topup.ExecutionPaymentStatus

/** The outcome of a credit-card top-up: done, a 3-D Secure step at url, or an error. */
@Serializable
data class ExecuteCreditCardTopUpPayload(
    val status: ExecutionPaymentStatus,
    val url: String,
)
