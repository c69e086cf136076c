/*
 * Serializable link pairing a text string with a uri string.
 */
package jp.co.lorrefen.kifutown.data.home.dto

import kotlinx.serialization.Serializable

@Serializable
data class HomeSectionItemLinkDTO(
    val text: String,
    val uri: String,
)
