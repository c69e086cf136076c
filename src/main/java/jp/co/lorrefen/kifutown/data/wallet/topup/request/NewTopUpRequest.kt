package jp.co.lorrefen.kifutown.data.wallet.topup.request

import kotlinx.serialization.Serializable

/** Opens a new top-up payment for the given method. */
@Serializable
data class NewTopUpRequest(val method: PaymentMethod)
