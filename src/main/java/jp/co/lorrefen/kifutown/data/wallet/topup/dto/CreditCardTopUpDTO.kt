package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable
import topup.PaymentStatus

/** A credit-card top-up's status, polled after the 3-D Secure step. */
@Serializable
data class CreditCardTopUpDTO(
    val status: PaymentStatus,
)
