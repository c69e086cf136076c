package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** One round: both hands, its result, the game after it and how a lost game restarts. */
@Serializable
data class GarnoraPlayDTO(
    val game: GarnoraGameDTO,
    val reward: Int,
    val result: ErrorCode,
    val restartType: RestartType,
    val resultText: String,
    val resultEffects: List<GarnoraResultEffectDTO>,
    val achievement: GarnoraAchievementsDTO?,
    val popups: List<GarnoraPopupDTO>,
    val missionRewardPopups: List<GarnoraMissionRewardPopup>,
    val currentTime: Long,
) {
    @Serializable
    enum class ErrorCode { netWin, netDraw, netLose }

    @Serializable
    enum class RestartType { Ad, Ticket, GameOver }
}
