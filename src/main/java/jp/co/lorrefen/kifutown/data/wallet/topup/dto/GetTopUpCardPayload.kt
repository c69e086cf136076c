/*
 * Serializable wrapper for a fetched top-up card; the card may be null.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetTopUpCardPayload(
    val topUpCard: TopUpCardDTO?,
)
