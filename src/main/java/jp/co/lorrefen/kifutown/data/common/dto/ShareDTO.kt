/*
 * Serializable wrapper holding the text to share.
 */
package jp.co.lorrefen.kifutown.data.common.dto

import kotlinx.serialization.Serializable

@Serializable
data class ShareDTO(
    val shareText: String
)
