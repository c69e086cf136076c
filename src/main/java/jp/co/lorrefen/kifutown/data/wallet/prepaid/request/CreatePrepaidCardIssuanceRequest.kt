/*
 * Request body that sends the card type as a raw string.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import kotlinx.serialization.Serializable

@Serializable
data class CreatePrepaidCardIssuanceRequest(
    val cardType: String,
)
