/*
 * Builds a GarnoraHomeModel from a successful home DTO result and passes any ChallengeError
 * failure through untouched. The start type becomes a ButtonState by its ordinal. Images, texts,
 * level and both popup lists are carried across, and inProgressGameId is always null on this path.
 */
package garnora.home

import achievement.AchievementConverter
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraHomeDTO
import app.result.DtoConverter
import app.result.Result

/**
 * Holds no state of its own beyond achievementConverter.
 */
class GarnoraHomeDtoConverter(
    private val achievementConverter: AchievementConverter
) : DtoConverter<Result<GarnoraHomeDTO, ChallengeError>, Result<GarnoraHomeModel, ChallengeError>> {

    /**
     * Errors are already ChallengeError values, so unlike the other converters nothing is remapped
     * here.
     */
    override fun convert(dto: Result<GarnoraHomeDTO, ChallengeError>): Result<GarnoraHomeModel, ChallengeError> {
        return when (val result = dto) {
            is Result.Success<GarnoraHomeDTO> -> {
                val homeDto = result.value
                // isShowLineDialog and launchAd always start false here. The achievement is
                // converted only when an achievement is present.
                Result.Success(
                    GarnoraHomeModel(
                        inProgressGameId = null,
                        // ステータスは宣言順で対応付ける
                        status = when (homeDto.startType.ordinal) {
                            // Ordinal example: ordinal 3 gives Continue, ordinals 1 and 6 both
                            // give NewGameWithAd, and an ordinal above 6 throws
                            // NoWhenBranchMatchedException, so reordering or adding start type
                            // constants changes or breaks this mapping.
                            0 -> ButtonState.NewGame
                            1 -> ButtonState.NewGameWithAd
                            2 -> ButtonState.NewGameWithChance
                            3 -> ButtonState.Continue
                            4 -> ButtonState.GameOver
                            5 -> ButtonState.UnderMaintenance
                            6 -> ButtonState.NewGameWithAd
                            else -> throw NoWhenBranchMatchedException()
                        },
                        isShowLineDialog = false,
                        launchAd = false,
                        backgroundImage = homeDto.backgroundImageFile,
                        kvImage = homeDto.keyVisualImageFile,
                        caption = homeDto.caption,
                        startButtonText = homeDto.startButtonText,
                        playingLimit = homeDto.level,
                        achievementModel = homeDto.achievement?.let { achievementConverter.convert(it) },
                        popupDTOs = homeDto.popups,
                        missionRewardPopups = homeDto.missionRewardPopups
                    )
                )
            }

            is Result.ErrorEvent<ChallengeError> -> return dto
        }
    }
}
