/*
 * Holds the lose screen's callbacks and changes the same `vmState` as `GarnoraViewModel`. A ticket
 * restart calls `newGame` at once. An ad restart only sets `launchRequest`; the screen then
 * launches the ad, clears the request with `onLaunchHandled` and returns the ad's result to
 * `onActivityResult`. `onActivityResult` claims the ad view and, on success, calls `newGame`.
 * `newGame` fetches a new game and emits `Restart` with its id, which the graph turns into the
 * play route. Dialog fields and errors go into the shared state, and the close callbacks clear
 * them again.
 */
package app.garnora.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.event.Event
import app.garnora.dialog.ResultDialogType
import app.image.AppError
import app.navigation.emitNavigateAction
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import jankenerror.AdViewErrorCode
import jankenerror.NewGameErrorCode
import jp.co.lorrefen.kifutown.data.garnora.api.request.PostAdViewClaimsRequest
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPlayDTO
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The lose result's actions. A restart by ticket starts a new game at once; a restart by ad first
 * shows the rewarded ad, claims its ticket, then starts the game; a game over offers none.
 */
class RestartViewModel(private val viewModel: GarnoraViewModel) {
    /**
     * The data can be null when there is no current play. Every `it?.copy` below then leaves it
     * null.
     */
    private val state = viewModel.vmState

    val onClose: () -> Unit = { viewModel.emitNavigateAction(CodeListEntry.Close) }
    val onBackToStart: () -> Unit = {
        viewModel.analytics.sendEvent(Event.TGarnoraTohome)
        viewModel.emitNavigateAction(CodeListEntry.BackToStart)
    }
    /**
     * Both buttons of the error dialog reset the state the same way.
     */
    val onErrorOk: (ErrorCode) -> Unit = { state.resetState() }
    val onErrorCancel: (ErrorCode) -> Unit = { state.resetState() }
    /**
     * Clearing `dialogType` is what hides `ResultDialog`, which draws nothing while the type is
     * null.
     */
    val onDialogClose: () -> Unit = { state.updateData { it?.copy(dialogType = null, dialogMessage = null) } }

    /**
     * Sends the restart event for every type, including the ones that do nothing. Any type other
     * than ad, game over or none starts a new game at once.
     */
    val onRestart: (GarnoraPlayDTO.RestartType) -> Unit = { type ->
        viewModel.analytics.sendEvent(Event.TGarnoraRestartLost)
        when (type) {
            // Only flags the ad; the launch itself is left to the screen.
            GarnoraPlayDTO.RestartType.Ad -> state.updateData { it?.copy(launchRequest = LaunchRequest.Ad) }
            GarnoraPlayDTO.RestartType.GameOver, GarnoraPlayDTO.RestartType.None -> Unit
            else -> viewModel.viewModelScope.launch { newGame() }
        }
    }

    /**
     * Cleared once the ad is launched, so the same request is not taken up again.
     */
    fun onLaunchHandled() = state.updateData { it?.copy(launchRequest = null) }

    /** The ad came back: a watched ad is claimed as a ticket and the game starts; else the player is told. */
    fun onActivityResult(result: ActivityResult) {
        // Any result code other than `RESULT_OK`, a cancel included, shows the notice without any
        // network call.
        if (result.resultCode != Activity.RESULT_OK) {
            return showDialog(ResultDialogType.AdNotCompleted, "動画を最後まで見ると、もう一度挑戦できます。")
        }
        viewModel.viewModelScope.launch {
            state.setLoading(true)
            val token = viewModel.lineSdkRepository.accessToken()
                ?: return@launch state.setResult(Result.ErrorEvent(ErrorCode.LineUnauthorizedError))
            // Each claim sends a new random UUID.
            when (val claim = viewModel.garnoraApi.postAdViewClaims(token, PostAdViewClaimsRequest(UUID.randomUUID().toString()))) {
                is ApiResult.ApiResultSuccess -> newGame()
                is ApiResult.ApiResultError -> {
                    // Loading is turned off here because the dialog path sets no result.
                    state.setLoading(false)
                    // An ad already claimed today gets the notice. Any other failure becomes an
                    // error dialog.
                    if ((claim.error as? AppError.SpecificError<*>)?.error == AdViewErrorCode.AlreadyClaimed) {
                        showDialog(ResultDialogType.AdViewClaimFailed, "本日の動画での挑戦は終了しました。")
                    } else {
                        state.setResult(Result.ErrorEvent(claim.error.toErrorCode()))
                    }
                }
            }
        }
    }

    private fun showDialog(type: ResultDialogType, message: String) =
        state.updateData { it?.copy(dialogType = type, dialogMessage = message) }

    /**
     * Both restart paths end here. With no LINE token it stops with the login error.
     */
    private suspend fun newGame() {
        state.setLoading(true)
        val token = viewModel.lineSdkRepository.accessToken()
            ?: return state.setResult(Result.ErrorEvent(ErrorCode.LineUnauthorizedError))
        when (val game = viewModel.garnoraApi.fetchNewGame(token)) {
            is ApiResult.ApiResultSuccess -> {
                state.setLoading(false)
                // Loading is turned off before the screen is left for the new game's id.
                viewModel.emitNavigateAction(CodeListEntry.Restart(game.value.data.id.value))
            }
            is ApiResult.ApiResultError -> state.setResult(Result.ErrorEvent(
                when ((game.error as? AppError.SpecificError<*>)?.error) {
                    // Known new-game codes get their own dialogs. Any other specific code, or any
                    // other error, falls back to the network or system mapping.
                    NewGameErrorCode.TicketInsufficient -> ErrorCode.TicketInsufficientError
                    NewGameErrorCode.AnotherGameIsInProgress -> ErrorCode.AnotherGameIsInProgressError
                    NewGameErrorCode.LineUnauthorized -> ErrorCode.LineUnauthorizedError
                    else -> game.error.toErrorCode()
                }
            ))
        }
    }

    /**
     * Only a lost connection has its own dialog; every other error is a system error.
     */
    private fun AppError<*>.toErrorCode(): ErrorCode = when (this) {
        AppError.NetworkConnectionError -> ErrorCode.NWConnectionError
        else -> ErrorCode.SystemError
    }
}
