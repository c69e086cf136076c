/*
 * Serializable integer balance, plus a nested Limit that holds integer max and min bounds.
 */
package jp.co.lorrefen.kifutown.data.wallet.h16n.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetLimitPayload(
    val balance: Int,
    val limit: Limit
) {
    @Serializable
    data class Limit(
        val max: Int,
        val min: Int
    )
}
