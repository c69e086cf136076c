/*
 * Inline-serialized string wrapper; toString returns the stored token, including its prefix.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/**
 * "Bearer " を付けた LINE の認証トークン
 */
@Serializable
@JvmInline
value class LineBearerToken(
    val bearerToken: String,
) {
    override fun toString(): String = bearerToken
}
