package jp.co.lorrefen.kifutown.data.garnora.dto

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import kotlinx.serialization.Serializable

/** The game's home. */
@Serializable
data class GarnoraHomeDTO(
    val title: String,
    val rank: Int,
    val level: Int,
    val startType: GarnoraStartTypeDTO,
    val startButtonText: String,
    val caption: String,
    val backgroundImageFile: FireStoreImageDTO,
    val keyVisualImageFile: FireStoreImageDTO,
    val achievement: GarnoraAchievementsDTO?,
    val popups: List<GarnoraPopupDTO>,
    val missionRewardPopups: List<GarnoraMissionRewardPopup>,
    val currentTime: Long,
)
