/*
 * Decodes a profile from JSON with kotlinx.serialization, where two keys are renamed from
 * snake_case.
 */
package jp.co.lorrefen.kifutown.data.user.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so a missing key makes decoding fail.
 */
@Serializable
data class TwitterProfileDTO(
    val description: String,
    val id: String,
    val name: String,
    @SerialName("profile_image_url")
    val profileImageUrl: String,
    @SerialName("public_metrics")
    val publicMetrics: PublicMetrics,
    val username: String,
    val verified: Boolean
)
