/*
 * Serializable wrapper around a single string, encoded under the key thirdPartyUserId.
 */
package jp.co.lorrefen.kifutown.data.user.dto

import kotlinx.serialization.Serializable

@Serializable
data class ThirdPartyIdDTO(
    val thirdPartyUserId: String
)
