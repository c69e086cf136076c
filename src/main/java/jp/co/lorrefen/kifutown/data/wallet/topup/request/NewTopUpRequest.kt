package jp.co.lorrefen.kifutown.data.wallet.topup.request

import kotlinx.serialization.Serializable

@Serializable
data class NewTopUpRequest(
    val method: PaymentMethod
)
