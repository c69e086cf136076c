/*
 * Serializable status holding a nullable in-progress game id, the start type and the terms-agreed
 * flag.
 */
package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

@Serializable
data class GarnoraStatusDTO(
    val inProgressGameId: GarnoraGameId?,
    val startType: GarnoraStartTypeDTO,
    val termsAgreed: Boolean,
)
