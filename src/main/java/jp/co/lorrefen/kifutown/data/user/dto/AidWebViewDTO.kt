/*
 * Serializable record that carries a signature, a timestamp and a URL together.
 */
package jp.co.lorrefen.kifutown.data.user.dto

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import serializer.LocalDateTimeSerializer

/**
 * The timestamp is a java.time.LocalDateTime, which kotlinx.serialization cannot encode by itself,
 * so it uses LocalDateTimeSerializer.
 */
@Serializable
data class AidWebViewDTO(
    val signature: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val timestamp: LocalDateTime,
    val url: String
)
