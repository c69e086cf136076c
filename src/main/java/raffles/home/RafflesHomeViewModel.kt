/*
 * Holds the raffle home screen's UiState in a StateFlow and turns view callbacks into state
 * changes and navigation events. ViewEventListener's lambdas do one of three things: emit through
 * the wrapped NavigatorViewModel via sendEvent, apply one of the two reducers through updateData,
 * or start a coroutine that loads data. The loading flag guards loads. onEnter, startLoading and
 * the rewarded-result path each return early while it is set, then fetch with the LINE access
 * token and store the outcome with setResult. Home results have their popups filtered against
 * ConfigPrefStore, so popups already marked seen are dropped.
 */
package raffles.home

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.ConfigPrefStore
import app.help.HelpLink
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.line.LineSdkRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.raffles.data.RafflesRepository
import app.result.Result
import jp.co.lorrefen.kifutown.data.garnora.dto.LineToken
import jp.co.lorrefen.kifutown.data.raffles.request.DrawCodeBody
import kotlin.time.Duration.Companion.seconds

class RafflesHomeViewModel(
    internal val lineSdkRepository: LineSdkRepository,
    private val rafflesRepository: RafflesRepository,
    private val configPrefService: ConfigPrefStore,
    dispatcherIO: CoroutineDispatcher,
    private val resultMapper: RafflesHomeConverter,
    private val errorMapper: ErrorDtoConverter,
) : ViewModel(), Navigator<NavigationEvent> {

    // ui event

    inner class ViewEventListener : RafflesHomeEvents {

        /**
         * Resets the UiState before branching. Only NeedUpdateError logs out of LINE, and because
         * logout suspends, the Up event is sent only after it returns.
         */
        override val onStartClicked: (ErrorType) -> Unit = { errorType ->
            _uiStateFlow.resetState()
            when (errorType) {

                ErrorType.LineAnonymousAuthErrorLatest ->
                    sendEvent(NavigationEvent.RestartEntrance)

                ErrorType.UsedInvitationCode ->
                    sendEvent(NavigationEvent.Result)

                ErrorType.NeedUpdateError -> {
                    viewModelScope.launch {
                        lineSdkRepository.logout()
                        sendEvent(NavigationEvent.Up)
                    }
                }

                // These errors get only the reset above, with no navigation.
                ErrorType.LineUnauthorizedError,
                ErrorType.AlreadyReceivedError,
                ErrorType.CloseLineAuthError -> Unit

                ErrorType.AuthError -> {
                    sendEvent(NavigationEvent.Up)
                }

                else -> Unit
            }
        }

        /**
         * Only NeedUpdateError changes anything here, by resetting the state; every other error
         * type is ignored.
         */
        override val onDrawClicked: (ErrorType) -> Unit = { errorType ->
            when (errorType) {
                ErrorType.NeedUpdateError -> {
                    _uiStateFlow.resetState()
                }

                ErrorType.AuthError,
                ErrorType.CloseLineAuthError,
                ErrorType.LineUnauthorizedError,
                ErrorType.LineAnonymousAuthErrorLatest,
                ErrorType.UsedInvitationCode,
                ErrorType.AlreadyReceivedError -> Unit

                else -> Unit
            }
        }

        /**
         * Null data stays null; otherwise ClearErrorReducer drops launchAd on an EntryOpen state.
         */
        override val onOkClicked: () -> Unit = {
            _uiStateFlow.updateData { it?.let(ClearErrorReducer) }
        }

        /**
         * Acts only for RESULT_OK while no load is running. After two seconds it requests a draw
         * and stores an error result directly; on success it reloads the home through refresh
         * instead of storing the drawn code.
         */
        override val onCancelClicked: (ActivityResult) -> Unit = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (!_uiStateFlow.value.loading) {
                    _uiStateFlow.setLoading(true)
                    viewModelScope.launch {
                        delay(2.seconds)
                        // The rewarded view pays for one draw; the home then shows the new code.
                        val drawn = getInvitationDetail()
                        if (drawn is Result.ErrorEvent) _uiStateFlow.setResult(drawn) else refresh()
                    }
                }
            }
        }

        /**
         * ClearLoadingReducer only hides the LINE dialog flag on EntryOpen; the loading flag is
         * left alone.
         */
        override val onPopupClicked: () -> Unit = {
            _uiStateFlow.updateData { it?.let(ClearLoadingReducer) }
        }

        /**
         * Marking the popup seen first makes filterUnseenPopups drop it from the refreshed list.
         * This refresh neither checks nor sets the loading flag.
         */
        override val onAdClicked: (RafflesHomeDTO.CodePopupDTO) -> Unit = { popup ->
            configPrefService.markPopupSeen(popup.popupId)
            viewModelScope.launch {
                refresh()
            }
        }

        /**
         * Marks the popup seen, then goes through startLoading, which ends in
         * handleStartButtonLambda rather than a home refresh.
         */
        override val onCodeClicked: (RafflesHomeDTO.CodePopupDTO) -> Unit = { popup ->
            configPrefService.markPopupSeen(popup.popupId)
            startLoading()
        }

        override val onRefreshClicked: () -> Unit = {
            sendEvent(NavigationEvent.ChromeTab(HelpLink.RafflesExpensiveResult))
        }

        /**
         * Hides the LINE dialog through onPopupClicked first, then opens the LINE link in a Chrome
         * tab.
         */
        override val onDetailClicked: () -> Unit = {
            onPopupClicked()
            sendEvent(
                NavigationEvent.ChromeTab(
                    HelpLink.OtherLink(
                        uri = Uri.parse("https://line.me/R/ti/p/@example")
                    )
                )
            )
        }

        override val onCloseClicked: () -> Unit = {
            startLoading()
        }

        override val onHelpClicked: () -> Unit = {
            onEnter()
        }

        override val onLineClicked: () -> Unit = {
            sendEvent(NavigationEvent.Result)
        }


        override val onBackClicked: () -> Unit = {
            sendEvent(NavigationEvent.Up)
        }
    }

    // ui state

    private val _uiStateFlow = MutableStateFlow(UiState<RafflesHomeState, ErrorType>())

    /**
     * Read-only view for the UI; uiState hands the mutable flow to code in the same module.
     */
    val uiStateFlow: StateFlow<UiState<RafflesHomeState, ErrorType>> = _uiStateFlow
    internal val uiState get() = _uiStateFlow

    // navigator

    private val rafflesNavigatorViewModel = NavigatorViewModel<NavigationEvent>()

    override val events
        get() = rafflesNavigatorViewModel.events

    override val emitter
        get() = rafflesNavigatorViewModel.emitter

    val viewEventListener = ViewEventListener()

    /**
     * Declared as an extension on this class so the listener lambdas can call it; it forwards to
     * emitNavigateAction within the NavigatorViewModel scope.
     */
    fun RafflesHomeViewModel.sendEvent(action: NavigationEvent) {
        with(rafflesNavigatorViewModel) { emitNavigateAction(action) }
    }

    // ui

    private fun startLoading() {
        // Setting loading before the delay makes a second tap within that second a no-op.
        if (!_uiStateFlow.value.loading) {
            _uiStateFlow.setLoading(true)
            viewModelScope.launch {
                delay(1.seconds)
                handleStartButtonLambda()
            }
        }
    }

    /**
     * Returns at once if a load is already running, so repeated calls start only one fetch.
     */
    fun onEnter() {
        if (_uiStateFlow.value.loading) return
        _uiStateFlow.setLoading(true)
        viewModelScope.launch {
            refresh()
        }
    }

    /**
     * On success it rebuilds the state with only unseen popups before publishing it, and errors
     * are published as is. Any other Result kind leaves the flow untouched, including the loading
     * flag.
     */
    private suspend fun refresh() {
        val r = getRafflesHomeResult()
        if (r is Result.Success) {
            val s = r.value.withPopups(filterUnseenPopups(r.value.popups))
            _uiStateFlow.setResult(Result.Success(s))
        } else if (r is Result.ErrorEvent) {
            _uiStateFlow.setResult(r)
        }
    }

    // get

    suspend fun getRafflesHomeResult(): Result<RafflesHomeState, ErrorType> {
        // Without a LINE access token no request is made and LineUnauthorizedError is returned.
        val t = lineSdkRepository.accessToken() ?: return Result.ErrorEvent(ErrorType.LineUnauthorizedError)
        return resultMapper.convert(rafflesRepository.getHomeInfo(LineToken(t)))
    }

    private suspend fun getInvitationDetail(): Result<RafflesHomeDTO.RafflesCodeDTO, ErrorType> {
        val t = lineSdkRepository.accessToken() ?: return Result.ErrorEvent(ErrorType.LineUnauthorizedError)
        // Each draw request carries a fresh random UUID string in DrawCodeBody.
        val r = errorMapper.convert(rafflesRepository.drawCode(LineToken(t), DrawCodeBody(java.util.UUID.randomUUID().toString())))
        return r
    }

    internal suspend fun getRafflesStatus(): Result<jp.co.lorrefen.kifutown.data.raffles.dto.RafflesStatusDTO, ErrorType> {
        val t = lineSdkRepository.accessToken() ?: return Result.ErrorEvent(ErrorType.LineUnauthorizedError)
        return errorMapper.convert(rafflesRepository.getStatus(LineToken(t)))
    }

    // keeps only the popups that have not been marked as seen
    internal fun filterUnseenPopups(popups: List<RafflesHomeDTO.CodePopupDTO>): ArrayList<RafflesHomeDTO.CodePopupDTO> {
        val ret = ArrayList<RafflesHomeDTO.CodePopupDTO>()
        for (popup in popups) {
            val id = popup.popupId
            // A popup is kept when its stored int under popupId is 0 or absent, since absent
            // defaults to 0, and list order is preserved. Example: with ids a and b and a stored
            // as 1, only b is returned.
            if (0 == configPrefService.preferences.getInt(id, 0)) {
                ret.add(popup)
            }
        }
        return ret
    }
}
