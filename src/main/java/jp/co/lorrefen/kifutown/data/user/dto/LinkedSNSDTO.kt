/*
 * Serializable pair of two strings, snsName and snsId, encoded under those same property names.
 */
package jp.co.lorrefen.kifutown.data.user.dto

import kotlinx.serialization.Serializable

@Serializable
data class LinkedSNSDTO(
    val snsName: String,
    val snsId: String
)
