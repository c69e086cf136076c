/*
 * Serializable top-up card record: display details as plain strings, with the identifier wrapped
 * in TopUpCardId.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

@Serializable
data class TopUpCardDTO(
    val brand: String,
    val cardHolderName: String,
    val cardType: String,
    val expiration: String,
    val maskedCardNumber: String,
    val topUpCardId: TopUpCardId
)
