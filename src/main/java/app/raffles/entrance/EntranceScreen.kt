/*
 * Decides where the raffle's entrance leads. On entry the view model reads the LINE access token.
 * With no token it goes straight to LINE login; otherwise it asks the raffle for its status on the
 * injected dispatcher, and the converter turns the answer into a navigation action or an error.
 * Actions go out through the navigator, which the screen binds to its observer before the check
 * starts. Errors stay in the UI state, shown as a dialog whose confirmation leads out of the
 * raffle.
 */
package app.raffles.entrance

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.AlertDialog
import app.dialog.LoadingScreen
import app.image.AppError
import app.line.LineSdkRepository
import app.navigation.ActionMarker
import app.navigation.NavigationObserver
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.emitNavigateAction
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.raffles.data.RafflesRepository
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import errorcode.StatusErrorCode
import jp.co.lorrefen.kifutown.data.garnora.dto.LineToken
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesStatusDTO
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import raffles.home.ErrorType

/** Where the raffle's entrance leads: the home, LINE login, or out of the raffle. */
sealed class EntranceNavAction : ActionMarker {
    data object Home : EntranceNavAction()
    data object ResetApp : EntranceNavAction()
    data object RestartApp : EntranceNavAction()
    data object Up : EntranceNavAction()
    data object LineLogin : EntranceNavAction()
}

/** The status check: a LINE token the raffle accepts leads home, a refused one to LINE login. */
class RafflesStatusConverter : DtoConverter<ApiResult<RafflesStatusDTO, StatusErrorCode>, Result<EntranceNavAction, ErrorType>> {
    /**
     * Any success leads home, whatever the DTO holds. Any specific error code is treated as a
     * refused token and returns Success with LineLogin, so it navigates instead of showing a
     * dialog. Maintenance and network failures keep their own types, and every other error becomes
     * SystemError.
     */
    override fun convert(dto: ApiResult<RafflesStatusDTO, StatusErrorCode>): Result<EntranceNavAction, ErrorType> =
        when (val result = dto.toResult()) {
            is Result.Success -> Result.Success(EntranceNavAction.Home)
            is Result.ErrorEvent -> when (result.error) {
                is AppError.SpecificError -> Result.Success(EntranceNavAction.LineLogin)
                AppError.MaintenanceError -> Result.ErrorEvent(ErrorType.MaintenanceError)
                AppError.NetworkConnectionError -> Result.ErrorEvent(ErrorType.NWConnectionError)
                else -> Result.ErrorEvent(ErrorType.SystemError)
            }
        }
}

/** Checks the user's LINE login against the raffle, then leads on. */
class EntranceViewModel(
    private val lineSdkRepository: LineSdkRepository,
    private val rafflesRepository: RafflesRepository,
    private val dispatcher: CoroutineDispatcher,
    private val converter: RafflesStatusConverter,
) : ViewModel(), Navigator<EntranceNavAction> by NavigatorViewModel() {
    /**
     * The state starts as loading, so the loading view shows before onEnter runs. Its data is Unit
     * because only loading and the error matter here.
     */
    val uiState = MutableStateFlow(UiState<Unit, ErrorType>(loading = true))

    fun onEnter() {
        uiState.setLoading(true)
        viewModelScope.launch {
            val token = lineSdkRepository.accessToken()
            // A missing token needs no server call and leads to LINE login directly.
            val result = if (token == null) Result.Success(EntranceNavAction.LineLogin)
            else withContext(dispatcher) { converter.convert(rafflesRepository.getStatus(LineToken(token))) }
            when (result) {
                is Result.Success -> emitNavigateAction(result.value)
                is Result.ErrorEvent -> uiState.setResult(result)
            }
        }
    }

    /**
     * Both dialog buttons come here. Clearing the state first removes the dialog; after that,
     * maintenance resets the app and any other error goes up out of the raffle.
     */
    fun onErrorConfirm(error: ErrorType) {
        uiState.resetState()
        emitNavigateAction(if (error == ErrorType.MaintenanceError) EntranceNavAction.ResetApp else EntranceNavAction.Up)
    }
}

@Composable
fun EntranceScreen(navigationObserver: NavigationObserver<EntranceNavAction>) {
    val viewModel: EntranceViewModel = hiltViewModel()
    navigationObserver.bindVM(viewModel)
    val state = viewModel.uiState.collectAsState().value
    // With no error the loading view stays until navigation leaves the screen.
    state.exception?.let { AlertDialog(it, viewModel::onErrorConfirm, viewModel::onErrorConfirm) } ?: LoadingScreen()
    // Started after bindVM's collector, in effect order: run during composition, the check could
    // send its action before anything collected it, and the action was dropped (the loading stayed).
    LaunchedEffect(Unit) { viewModel.onEnter() }
}
