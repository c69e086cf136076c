/*
 * Serializable pair of integer bounds, max and min, for a new top-up.
 */
package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

@Serializable
data class NewTopUpLimitDTO(
    val max: Int,
    val min: Int,
)
