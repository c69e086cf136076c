/*
 * Serializable pair of flags reporting whether a raffle draw is allowed and whether terms were
 * agreed.
 */
package jp.co.lorrefen.kifutown.data.raffles.dto

import kotlinx.serialization.Serializable

@Serializable
data class RafflesStatusDTO(
    val drawable: Boolean,
    val termsAgreed: Boolean
)
