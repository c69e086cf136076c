/*
 * Carries email verification status, an optional email and a timestamp.
 */
package jp.co.lorrefen.kifutown.data.user.dto

import kotlinx.serialization.Serializable
import serializer.LocalDateTimeSerializer
import java.time.LocalDateTime

/**
 * currentTime needs LocalDateTimeSerializer, and email defaults to null, so it may be absent.
 */
@Serializable
data class UserDTO (
    val emailVerified: Boolean,
    @Serializable(with = LocalDateTimeSerializer::class)
    val currentTime: LocalDateTime,
    val email: String? = null,
)
