package jp.co.lorrefen.kifutown.data.wallet.topup.request

import kotlinx.serialization.Serializable

/** How a new top-up is paid. */
@Serializable
enum class PaymentMethod { CREDIT_CARD, CVS, SEVEN_BANK, KT_BALANCE }
