package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** The game a new-game call started. */
@Serializable
data class GarnoraNewGameDTO(val data: GarnoraGameDTO)
