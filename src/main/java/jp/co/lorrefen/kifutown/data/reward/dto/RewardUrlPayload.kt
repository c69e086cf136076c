/*
 * Serializable wrapper holding one URL string for kotlinx.serialization encoding and decoding.
 */
package jp.co.lorrefen.kifutown.data.reward.dto

import kotlinx.serialization.Serializable

@Serializable
data class RewardUrlPayload(
    val url: String
)
