package jp.co.lorrefen.kifutown.data.wallet.topup.request

import kotlinx.serialization.Serializable

/** The payment gateway's token of the card to keep on file. */
@Serializable
data class SaveTopUpCardRequest(
    val topUpCardToken: String
)
