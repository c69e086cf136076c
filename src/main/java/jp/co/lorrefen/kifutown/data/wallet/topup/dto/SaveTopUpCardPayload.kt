/*
 * Serializable wrapper for a saved top-up card, which, unlike GetTopUpCardPayload, is required and
 * non-null.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

@Serializable
data class SaveTopUpCardPayload(
    val topUpCard: TopUpCardDTO,
)
