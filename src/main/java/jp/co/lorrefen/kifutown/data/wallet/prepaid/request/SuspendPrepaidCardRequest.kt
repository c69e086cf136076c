/*
 * Serializable request body pairing a prepaid card id with a boolean suspend flag.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.request

import kotlinx.serialization.Serializable

@Serializable
data class SuspendPrepaidCardRequest(
    val prepaidCardId: String,
    val suspend: Boolean,
)
