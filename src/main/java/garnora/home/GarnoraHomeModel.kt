package garnora.home

import achievement.AchievementModel
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameId
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraMissionRewardPopup
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO

/**
 * From GarnoraHomeDtoConverter, isShowLineDialog and launchAd always start false, and
 * achievementModel is null when the DTO has no achievement.
 */
data class GarnoraHomeModel(
    val inProgressGameId: GarnoraGameId?,// 進行中のゲームID
    val status: ButtonState,
    val isShowLineDialog: Boolean,
    val launchAd: Boolean,
    val backgroundImage: FireStoreImageDTO,
    val kvImage: FireStoreImageDTO,
    val caption: String,
    val startButtonText: String,
    val playingLimit: Int,
    val achievementModel: AchievementModel?,
    val popupDTOs: List<GarnoraPopupDTO>,
    val missionRewardPopups: List<GarnoraMissionRewardPopup>,
)
