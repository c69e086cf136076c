package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** How the home's start button begins a game; GarnoraHomeDtoConverter maps it by declaration order. */
@Serializable
enum class GarnoraStartTypeDTO { NewGame, NewGameWithAd, NewGameWithChance, Continue, GameOver, UnderMaintenance, NewGameWithAdAfterChance }
