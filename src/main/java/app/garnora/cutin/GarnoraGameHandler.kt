/*
 * Loads a game, sends each chosen hand as one match and leads on to the result screen, all through
 * the view model's `uiState`. `refresh` fills the state from the game: a `TransitionCutIn` while
 * transition cut-ins remain, else a `GarnoraPlayModel`. `onHand` acts only on a
 * `GarnoraPlayModel`, so a hand can be played only after `refresh` has succeeded and, where there
 * are transition cut-ins, after `copyAction` has turned that state into a round. A successful
 * match stores the outcome, waits two seconds and emits `ResultKtLike.Result`. The `ItemCallbacks`
 * members wire the quit dialog, the cut-in end, the error dialog and the reload to these steps.
 */
package app.garnora.cutin

import androidx.lifecycle.viewModelScope
import app.garnora.GarnoraHand
import app.garnora.GarnoraMainBackgroundModel
import app.garnora.GarnoraOutcome
import app.garnora.GarnoraPlayError
import app.garnora.GarnoraPlayState
import app.garnora.HandAnimation
import app.garnora.ItemDetail
import app.garnora.ResultKtLike
import app.garnora.Reward
import app.image.AppError
import app.image.ImageResources
import app.navigation.Colors
import app.navigation.emitNavigateAction
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import jp.co.lorrefen.kifutown.data.garnora.api.request.GarnoraPlayRequest
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPlayDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraResultEffectDTO
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Runs the play screen: loads the game, sends a chosen hand as one match, shows both hands and
 * after two seconds leads to the result; the quit icon asks before leaving the game.
 */
internal class GarnoraGameHandler(private val viewModel: GarnoraGameViewModel) : ItemCallbacks {
    /**
     * The one state flow every step here reads and writes; the view model owns it.
     */
    private val state = viewModel.uiState

    /**
     * Sets loading first. With no LINE access token it reports `LineUnauthorizedError` and never
     * calls the repository. Otherwise the game fetched for `gameId` becomes either the play state
     * or a play error.
     */
    suspend fun refresh() {
        state.setLoading(true)
        val token = viewModel.lineSdkRepository.accessToken()
            ?: return state.setResult(Result.ErrorEvent(GarnoraPlayError.LineUnauthorizedError))
        state.setResult(when (val game = viewModel.garnoraRepository.fetchGame(token, viewModel.gameId.value)) {
            is ApiResult.ApiResultSuccess -> Result.Success(game.value.toState())
            is ApiResult.ApiResultError -> Result.ErrorEvent(game.error.toPlayError())
        })
    }

    private fun GarnoraGameDTO.toState(): GarnoraPlayState {
        val effects = gameEffects
        // Only a `Chance` cut-in gives an `ItemDetail`; any other type gives null, so the round
        // has no overlay and its hand buttons scale in instead of sliding in.
        val cutIn = effects.cutInType.takeIf { it == GarnoraGameDTO.GameEffects.CutInType.Chance }?.let(::ItemDetail)
        val background = GarnoraMainBackgroundModel(ImageResources.placeholder, Colors.white)
        // A non-empty `transitionCutIns` list yields the cut-in state, which `onHand` ignores
        // until `copyAction` rebuilds it as a `GarnoraPlayModel` from the same fields.
        return if (effects.transitionCutIns.isNotEmpty()) {
            GarnoraPlayState.TransitionCutIn(stage, match, Reward(currentReward), effects.handButtonType, background, effects.handAppearanceType, cutIn, effects.transitionCutIns)
        } else {
            GarnoraPlayState.GarnoraPlayModel(stage, match, Reward(currentReward), effects.handButtonType, background, effects.handAppearanceType, cutIn)
        }
    }

    /** One match: the hand is sent once; the answer turns the opposite hand over and leads to the result. */
    fun onHand(hand: GarnoraHand) {
        // Taps are ignored while the data is missing, still in the transition cut-in or in any
        // other state.
        val model = state.value.data as? GarnoraPlayState.GarnoraPlayModel ?: return
        // One hand per match: once a hand is set, more taps do nothing. Only the failure paths
        // clear it again.
        if (model.selectedHand != null) return
        // The hand is shown as chosen and looping before the request goes out, so the screen
        // answers the tap at once.
        state.updateData { model.copy(selectedHand = hand, animationState = HandAnimation.Loop) }
        viewModel.viewModelScope.launch {
            val token = viewModel.lineSdkRepository.accessToken()
                ?: return@launch run {
                    // The selection is cleared before the error is set, so the player can choose
                    // again after the dialog.
                    state.updateData { ClearSelectionReducer(model) }
                    state.setResult(Result.ErrorEvent(GarnoraPlayError.LineUnauthorizedError))
                }
            // The request sends the chosen hand together with the match number of the model
            // captured at the tap.
            when (val play = viewModel.garnoraRepository.play(token, viewModel.gameId.value, GarnoraPlayRequest(hand.hand, model.match))) {
                is ApiResult.ApiResultError -> {
                    state.updateData { ClearSelectionReducer(model) }
                    state.setResult(Result.ErrorEvent(play.error.toPlayError()))
                }
                is ApiResult.ApiResultSuccess -> {
                    val outcome = play.value.toOutcome()
                    // Built from the captured `model`. `Finished` holds the opposite hand that
                    // `hand.transition` derives from the server's result, and the screen draws
                    // that hand.
                    state.updateData { model.copy(selectedHand = hand, animationState = HandAnimation.Finished(hand.transition(play.value.result)), playResult = outcome) }
                    // Holds both hands and the result on screen for two seconds before leaving.
                    // The work runs in `viewModelScope`, so clearing the view model cancels the
                    // navigation.
                    delay(2.seconds)
                    viewModel.emitNavigateAction(ResultKtLike.Result(outcome))
                }
            }
        }
    }

    /**
     * Only a win lowers the stage by one, e.g. a game at stage 3 gives `Won.currentStage` 2. A
     * draw or a loss keeps the stage as it is.
     */
    private fun GarnoraPlayDTO.toOutcome(): GarnoraOutcome = when (result) {
        // The win image comes from the first result effect, or `Normal` when there are no effects.
        GarnoraPlayDTO.ErrorCode.netWin -> GarnoraOutcome.Won(
            currentStage = game.stage - 1,
            nextReward = game.nextReward,
            currentReward = reward,
            gameId = game.id,
            wonImageType = resultEffects.firstOrNull()?.wonImageType ?: GarnoraResultEffectDTO.WonImageType.Normal,
        )
        GarnoraPlayDTO.ErrorCode.netDraw -> GarnoraOutcome.Draw(currentStage = game.stage, currentReward = reward, gameId = game.id)
        GarnoraPlayDTO.ErrorCode.netLose -> GarnoraOutcome.Lost(currentStage = game.stage, restartType = restartType)
    }

    /**
     * Any `SpecificError`, whatever its code, becomes `GameNotInProgressError`. A lost connection
     * gets its own dialog, and every other error becomes `SystemError`.
     */
    private fun AppError<*>.toPlayError(): GarnoraPlayError = when (this) {
        AppError.NetworkConnectionError -> GarnoraPlayError.NWConnectionError
        is AppError.SpecificError<*> -> GarnoraPlayError.GameNotInProgressError
        else -> GarnoraPlayError.SystemError
    }

    /**
     * Changes only a `GarnoraPlayModel`; any other state is returned unchanged.
     */
    private fun showQuitDialog(show: Boolean) = state.updateData {
        (it as? GarnoraPlayState.GarnoraPlayModel)?.copy(isShowGarnoraBreakConfirmErrorDialog = show) ?: it
    }

    // The quit icon asks first; the dialog's confirm leaves the game, its dismiss plays on.
    override val deleteAction: () -> Unit = { showQuitDialog(true) }
    /**
     * Emits `Quit`, which the play route turns into a return to the game's home.
     */
    override val dismissAction: () -> Unit = { viewModel.emitNavigateAction(ResultKtLike.Quit) }
    /**
     * Only hides the quit dialog; the round goes on unchanged.
     */
    override val moveAction: () -> Unit = { showQuitDialog(false) }
    // The cut-ins have played: the round starts.
    override val copyAction: () -> Unit = {
        state.updateData { (it as? GarnoraPlayState.TransitionCutIn)?.run { GarnoraPlayState.GarnoraPlayModel(currentStage, match, currentReward, handButtonType, backgroundModel, handAppearance, cutInModel) } ?: it }
    }
    /**
     * Reloads the game in the same way as `retryAction`.
     */
    override val openAction: () -> Unit = { viewModel.viewModelScope.launch { refresh() } }
    // The error dialog: confirm leaves the game, dismiss closes it.
    override val shareAction: () -> Unit = { viewModel.emitNavigateAction(ResultKtLike.Quit) }
    /**
     * Hands the state to `resetState`, which closes the error dialog.
     */
    override val editAction: () -> Unit = { state.resetState() }
    /**
     * The next four callbacks do nothing on this screen.
     */
    override val renameAction: () -> Unit = {}
    override val pinAction: () -> Unit = {}
    override val archiveAction: () -> Unit = {}
    override val favoriteAction: () -> Unit = {}
    /**
     * Runs `refresh` again, which turns loading back on before the fetch.
     */
    override val retryAction: () -> Unit = { viewModel.viewModelScope.launch { refresh() } }
}
