/*
 * Deserialized token response, pairing a list of result codes with one TokenObjectDTO.
 */
package jp.co.lorrefen.kifutown.data.wallet.gmo.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetTokenResponse(
    val resultCode: List<String>,
    val tokenObject: TokenObjectDTO
)
