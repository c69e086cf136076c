package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** The user's record: games played and won, best stage and total prize. */
@Serializable
data class GarnoraAchievementsDTO(
    val playCount: Int,
    val winCount: Int,
    val bestStage: Int,
    val totalReward: Int,
)
