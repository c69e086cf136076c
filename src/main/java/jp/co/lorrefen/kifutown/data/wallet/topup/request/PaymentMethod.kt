package jp.co.lorrefen.kifutown.data.wallet.topup.request

import kotlinx.serialization.Serializable

/** How a new top-up is to be paid: at a convenience store or at a Seven Bank ATM. */
@Serializable
enum class PaymentMethod { CVS, SEVEN_BANK }
