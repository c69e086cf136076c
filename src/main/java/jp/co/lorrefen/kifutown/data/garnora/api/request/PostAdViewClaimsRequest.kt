/*
 * Wraps a single ad view claim id string for serialization.
 */
package jp.co.lorrefen.kifutown.data.garnora.api.request

import kotlinx.serialization.Serializable

@Serializable
data class PostAdViewClaimsRequest(
    val adViewClaimId: String,
)
