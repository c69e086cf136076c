/*
 * Serializable request body carrying one ad-view claim identifier as a string.
 */
package jp.co.lorrefen.kifutown.data.raffles.request

import kotlinx.serialization.Serializable

@Serializable
data class DrawCodeBody(val adViewClaimId: String)
