package app.garnora.ui

import app.garnora.dialog.ResultDialogType
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPlayDTO

/** The lose result: the attempt count, the restart offered and what the restart is waiting for. */
data class UiState(
    val challengeCount: Int,
    val restartType: GarnoraPlayDTO.RestartType,
    val dialogType: ResultDialogType? = null,
    val dialogMessage: String? = null,
    val launchRequest: LaunchRequest? = null,
) {
    val buttonText: String
        get() = when (restartType) {
            GarnoraPlayDTO.RestartType.Ad -> "動画を見てもう一度挑戦"
            GarnoraPlayDTO.RestartType.GameOver -> "本日の挑戦は終了しました"
            else -> "もう一度挑戦"
        }
}

/** An activity the restart waits for: the rewarded ad that earns a ticket. */
enum class LaunchRequest {
    Ad;

    fun toIntent(context: android.content.Context): android.content.Intent =
        jp.co.lorrefen.kifutown.ad.AdActivity.start(context, app.compose.AdType.Garnora)
}
