/*
 * Serializable request body pairing a prepaid card id with a password string.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import kotlinx.serialization.Serializable

@Serializable
data class Save3DSPasswordRequest(
    val encryptedPassword: String,
    val prepaidCardId: String,
)
