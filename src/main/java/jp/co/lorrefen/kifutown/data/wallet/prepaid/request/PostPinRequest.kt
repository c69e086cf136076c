/*
 * Serializable request body pairing the encryptedPin string with the card issuance it belongs to.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId
import kotlinx.serialization.Serializable

@Serializable
data class PostPinRequest(
    val encryptedPin: String,
    val prepaidCardIssuanceId: PrepaidCardIssuanceId,
)
