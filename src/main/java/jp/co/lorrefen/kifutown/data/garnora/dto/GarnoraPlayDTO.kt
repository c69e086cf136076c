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

    /** The lose screen reads its declaration order (ordinal 4, GameOver, waits for tomorrow); None: the round was not lost. */
    @Serializable
    enum class RestartType { None, Ad, Ticket, Chance, GameOver }
}
