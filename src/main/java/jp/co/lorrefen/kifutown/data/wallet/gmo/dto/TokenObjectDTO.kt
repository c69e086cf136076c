/*
 * Nested token details: masked card number, expiry kept as raw string, and token list.
 */
package jp.co.lorrefen.kifutown.data.wallet.gmo.dto

import kotlinx.serialization.Serializable

@Serializable
data class TokenObjectDTO(
    val maskedCardNo: String,
    val toBeExpiredAt: String,
    val token: List<String>
)
