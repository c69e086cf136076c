/*
 * Drives the game home screen: on creation it sends the SGarnoraHome event and launches
 * GarnoraHomeInitCoroutine in viewModelScope. Starting a game needs a LINE access token from
 * lineSdkRepository. startNewGame navigates through the delegated NavigatorViewModel on success
 * and pushes any failure to eventFlow as a ChallengeError, while requestNewGame returns its
 * converted status result to the caller instead. homeState and itemsState are mutable state flows
 * that start as null.
 */
package garnora.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import garnora.api.GarnoraApi
import jankenerror.NewGameErrorCode
import app.navigation.emitNavigateAction
import event.EventHelper
import app.event.Event
import app.image.AppError
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraHomeDTO
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.line.LineSdkRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.result.Result
import app.result.toResult
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraItemsDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraStatusDTO
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * lineSdkRepository is public because ErrorConfirmLambda reaches it through this view model.
 */
class GarnoraHomeViewModel(
    val lineSdkRepository: LineSdkRepository,
    internal val garnoraRepository: GarnoraApi,
    sessionStoreImpl: EventHelper,
    internal val homeModelConverter: GarnoraHomeDtoConverter,
    internal val unauthorizedErrorConverter: UnauthorizedErrorConverter,
    private val gameErrorConverter: GameErrorConverter,
) : ViewModel(), Navigator<HomeAction> by NavigatorViewModel<HomeAction>() {

    private val sessionStore: EventHelper = sessionStoreImpl

    // region UI State
    private val eventChannel = MutableSharedFlow<Result<Unit, ChallengeError>>()
    /**
     * Exposes the MutableSharedFlow itself; with no replay, an error emitted while nothing
     * collects is lost.
     */
    val eventFlow = eventChannel
    /** The home, the record and the items as last loaded. */
    val homeState = MutableStateFlow<GarnoraHomeModel?>(null)
    val itemsState = MutableStateFlow<GarnoraItemsDTO?>(null)
    // endregion

    init {
        // The screen event is sent before the init coroutine is launched, and that coroutine is
        // cancelled along with viewModelScope.
        sessionStore.sendEvent(Event.SGarnoraHome)
        viewModelScope.launch { GarnoraHomeInitCoroutine(this@GarnoraHomeViewModel)() }
    }

    /**
     * Assigned only after the init block, since initializers and init blocks run in declaration
     * order.
     */
    val viewEventListener = ViewEventListener(this)

    /**
     * A missing token returns LineUnauthorizedError without calling the API; otherwise
     * gameErrorConverter maps the status response.
     */
    suspend fun requestNewGame(): Result<GarnoraStatusDTO, ChallengeError> {
        // LINEのアクセストークン取得
        val lineAccessToken = lineSdkRepository.accessToken()
            ?: return Result.ErrorEvent(ChallengeError.LineUnauthorizedError)
        // APIを呼び出してゲームのステータスを取得
        return garnoraRepository.fetchStatus(lineAccessToken)
            .let(gameErrorConverter::convert)
    }


    /**
     * Reports through side effects only: success emits OpenGame with the new game ID, and each
     * failure emits one ChallengeError on eventChannel.
     */
    suspend fun startNewGame() {
        //region 新規ゲームを開始する
        val lineAccessToken = lineSdkRepository.accessToken()
        // ログイン認証がない場合
        if (lineAccessToken == null) {
            eventChannel.emit(Result.ErrorEvent(ChallengeError.LineUnauthorizedError))
            // Returning here keeps fetchNewGame from running without a token.
            return
        }
        val garnoraGame = garnoraRepository.fetchNewGame(lineAccessToken).toResult()
        //endregion 新規ゲームを開始する

        when (garnoraGame) {
            is Result.Success -> {
                // ゲームID
                val gameId = garnoraGame.value.data.id
                // ゲーム画面に遷移
                emitNavigateAction(HomeAction.OpenGame(gameId))
            }

            is Result.ErrorEvent -> {
                // Mapped like the converters, but SpecificError is read as NewGameErrorCode; for
                // example TicketInsufficient becomes TicketInsufficientError, and UnknownError
                // falls back to SystemError.
                val challengeError = when (val err = garnoraGame.error) {
                    AppError.InvalidUserError -> ChallengeError.InvalidUserError
                    AppError.MaintenanceError -> ChallengeError.MaintenanceError
                    AppError.NetworkConnectionError -> ChallengeError.NWConnectionError
                    is AppError.SpecificError<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        when (err.error as NewGameErrorCode) {
                            NewGameErrorCode.TicketInsufficient -> ChallengeError.TicketInsufficientError
                            NewGameErrorCode.AnotherGameIsInProgress -> ChallengeError.AnotherGameIsInProgressError
                            NewGameErrorCode.LineUnauthorized -> ChallengeError.LineUnauthorizedError
                        }
                    }

                    AppError.SystemError -> ChallengeError.SystemError
                    AppError.UnAuthorizedError -> ChallengeError.UnAuthorizedError
                    is AppError.UnknownError -> ChallengeError.SystemError
                }
                eventChannel.emit(Result.ErrorEvent(challengeError))
            }
        }
    }
}
