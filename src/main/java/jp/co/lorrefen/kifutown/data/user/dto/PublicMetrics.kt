/*
 * Serializable set of four integer counts whose snake_case keys map onto camelCase properties
 * through @SerialName.
 */
package jp.co.lorrefen.kifutown.data.user.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the fields has a default or allows null, so decoding fails if any of the four keys is
 * missing or null.
 */
@Serializable
data class PublicMetrics(
    @SerialName("followers_count") val followersCount: Int,

    @SerialName("following_count") val followingCount: Int,

    @SerialName("listed_count") val listedCount: Int,

    @SerialName("tweet_count") val tweetCount: Int,
)
