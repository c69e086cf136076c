package achievement

import app.result.DtoConverter
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraAchievementsDTO

/** The record the server keeps, as the home shows it. */
class AchievementConverter : DtoConverter<GarnoraAchievementsDTO, AchievementModel> {
    override fun convert(dto: GarnoraAchievementsDTO): AchievementModel =
        AchievementModel(dto.playCount, dto.winCount, dto.bestStage, dto.totalReward)
}
