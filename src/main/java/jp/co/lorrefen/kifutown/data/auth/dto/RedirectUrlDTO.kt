/*
 * Serializable wrapper holding a single required redirectUrl string value.
 */
package jp.co.lorrefen.kifutown.data.auth.dto

import kotlinx.serialization.Serializable

@Serializable
data class RedirectUrlDTO(
    val redirectUrl: String
)
