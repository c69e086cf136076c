package achievement

/** The user's record as the game's home shows it. */
data class AchievementModel(val playCount: Int, val winCount: Int, val bestStage: Int, val totalReward: Int)
