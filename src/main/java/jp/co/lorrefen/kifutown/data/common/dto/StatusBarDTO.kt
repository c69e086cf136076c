/*
 * Serializable status bar content: text plus a style that is encoded by StatusBarStyleSerializer
 * instead of a default serializer.
 */
package jp.co.lorrefen.kifutown.data.common.dto

import kotlinx.serialization.Serializable
import serializer.StatusBarStyleSerializer

@Serializable
data class StatusBarDTO(
    val text: String,
    @Serializable(with = StatusBarStyleSerializer::class)
    val style: StatusBarStyleDTO
)
