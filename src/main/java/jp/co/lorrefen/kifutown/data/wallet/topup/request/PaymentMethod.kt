package jp.co.lorrefen.kifutown.data.wallet.topup.request

import kotlinx.serialization.Serializable

/** How a new top-up is to be paid: at a convenience store, at a Seven Bank ATM, by credit card or from the KT balance. */
@Serializable
enum class PaymentMethod { CVS, SEVEN_BANK, CREDIT_CARD, KT_BALANCE }
