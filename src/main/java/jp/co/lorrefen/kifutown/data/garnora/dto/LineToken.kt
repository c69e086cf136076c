/*
 * Inline wrapper for a raw token; withBearerPrefix prepends "Bearer ", so "abc" becomes "Bearer
 * abc", and toString returns the token unchanged.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class LineToken(
    val token: String,
) {
    /** "Bearer " を付けた [LineBearerToken] に変換する */
    fun withBearerPrefix(): LineBearerToken = LineBearerToken("Bearer $token")

    override fun toString(): String = token
}
