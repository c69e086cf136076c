/*
 * Builds the aid login screen around one remembered action object that drives the view model. That
 * object fetches the web-auth URL, shows the agreement overlay when no prior consent is saved,
 * finishes the web-auth exchange and reacts to errors. LoginContent renders the UiState through
 * showTitledContent, drawing the form and optional overlay from data, an alert for errors, and a
 * refetch on retry. State flows one way: actions write mutableUiState, and the composable collects
 * uiState.
 */
package aid.login

import app.navigation.Defaults
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.showTitledContent
import app.navigation.updateData
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.AlertDialog
import app.event.Event
import app.image.AppError
import aid.AidLoginError
import aid.AidLoginState
import app.result.ApiErrorCode
import app.result.Result
import app.result.toResult
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(navigator: NavigationObserver<LoginEvent>) {
    val viewModel = hiltViewModel<AidLoginViewModel>()
    // Keyed on the view model, so recomposition reuses one action object and a new view model
    // yields a fresh one.
    val actions = remember(viewModel) {
        object : AidLoginActions {
            override fun getAidUrl() {
                viewModel.viewModelScope.launch(viewModel.dispatcher) {
                    viewModel.mutableUiState.setLoading(true)
                    // The raw repository result goes through exceptionMapper before setResult
                    // stores it, after loading has been switched on.
                    val result = viewModel.exceptionMapper.convert(viewModel.authRepository.getAidUrl())
                    viewModel.mutableUiState.setResult(result)
                    // Asked once the state holds the URL: before that there is nothing to mark.
                    checkAgreed()
                }
            }

            override fun onError(errorModel: AidLoginError) {
                // Every error first resets the UI state, whatever branch follows.
                viewModel.mutableUiState.resetState()
                when (errorModel) {
                    AidLoginError.InvalidRequest,
                    AidLoginError.SystemError,
                    AidLoginError.NWConnectionError,
                    AidLoginError.UnAuthorized,
                    AidLoginError.InvalidUserError,
                    AidLoginError.InvalidBearerToken -> {
                        // no further action for these errors
                        Defaults
                    }

                    // Only maintenance errors leave the screen, by sending a restart event.
                    AidLoginError.MaintenanceError -> viewModel.navigate(
                        LoginEvent.Restart,
                    )

                    AidLoginError.NeedRedirect -> viewModel.mutableUiState.resetState()
                }
            }

            override fun checkAgreed() {
                // The saved flag must exist, because a missing key makes !! throw. False turns the
                // overlay on; true leaves the state untouched.
                if (viewModel.savedStateHandle.get<Boolean>("is_agree")!!.not()) {
                    viewModel.mutableUiState.updateData(CopyWithAgree)
                }
            }

            override fun successWebAuth(code: String, state: String) {
                // Unlike getAidUrl, this launch passes no dispatcher, so it runs on the scope's
                // own context.
                viewModel.viewModelScope.launch {
                    // Maps the repository outcome into the screen's own error type. These when
                    // expressions have no else branch, so any new AppError or ApiErrorCode case
                    // needs a mapping here before the code compiles.
                    val result = when (
                        val response = viewModel.authRepository.successWebAuth(
                            code,
                            state,
                        ).toResult()
                    ) {
                        is Result.Success -> Result.Success(response.value)
                        is Result.ErrorEvent -> Result.ErrorEvent(
                            when (val error = response.error) {
                                AppError.InvalidUserError -> AidLoginError.InvalidUserError
                                AppError.MaintenanceError -> AidLoginError.MaintenanceError
                                is AppError.SpecificError -> when (error.error) {
                                    ApiErrorCode.InvalidBearerToken -> AidLoginError.InvalidBearerToken
                                    ApiErrorCode.InvalidRequest -> AidLoginError.InvalidRequest
                                    ApiErrorCode.UnAuthorized -> AidLoginError.UnAuthorized
                                }

                                // System errors and any unknown error collapse into one
                                // SystemError.
                                AppError.SystemError, is AppError.UnknownError -> AidLoginError.SystemError
                                AppError.NetworkConnectionError -> AidLoginError.NWConnectionError
                                AppError.UnAuthorizedError -> AidLoginError.UnAuthorized
                            },
                        )
                    }
                    when (result) {
                        is Result.Success -> {
                            // On success the auth event goes out first; the stored token, if there
                            // is one, is then sent as a URL.
                            viewModel.eventChannel.send(Event.CAidAuth)
                            val url = viewModel.tokenStorage.token()
                            if (url != null) {
                                viewModel.eventChannel.sendUrl(url)
                                // Waits for a value from webAuthFlow, so fetchUserState runs only
                                // after that hand-off; with no token there is no wait.
                                viewModel.webAuthFlow.receive()
                            }
                            viewModel.fetchUserState()
                            // true is sent on webAuthFlow only after fetchUserState returns.
                            viewModel.webAuthFlow.send(true)
                        }

                        is Result.ErrorEvent -> viewModel.mutableUiState.setResult(
                            result,
                        )
                    }
                }
            }
        }
    }
    // The web-auth URL is fetched when the screen opens; the agreement is asked for once it is in.
    OnceEffect(viewModel) {
        actions.getAidUrl()
    }
    // Collected as Compose state, so each new UiState recomposes LoginContent.
    val uiState by viewModel.uiState.collectAsState()
    LoginContent(
        state = uiState,
        actions = actions,
        callbacks = viewModel.loginCallbacks,
    )
    navigator.bindVM(viewModel)
}

@Composable
fun LoginContent(
    state: UiState<AidLoginState, AidLoginError>,
    actions: AidLoginActions,
    callbacks: LoginCallbacks,
) {
    // Hands the UiState to showTitledContent with one slot each for toolbar, data, error and
    // retry. The error alert's confirm passes the error to onError, and dismissing is ignored
    // through IgnoreResult. Retry refetches the URL, which runs checkAgreed again.
    showTitledContent(
        uiState = state,
        title = {},
        actions = {
            IconButton(
                onClick = callbacks.onCompleted,
            ) {
                // The toolbar button's only content; tapping it calls onCompleted, which navigates
                // up.
                Text(text = "FakeButton")
            }
        },
        mainContent = {
            state.data?.let {
                // Nothing is drawn in the main slot while data is null.
                Box(Modifier.fillMaxSize()) {
                    FormState(it.url, actions)
                    // The overlay sits above the form in the same Box and appears only while the
                    // flag set by checkAgreed stays on; onDismiss turns it off.
                    if (it.isShowingAidAgreeIrregular) {
                        LoginContent(isChecked = it.isCheckedAgree, callbacks)
                    }
                }
            }
        },
        errorContent = { errorModel ->
            AlertDialog(
                model = errorModel,
                onClickConfirm = {
                    actions.onError(errorModel)
                },
                onDismiss = IgnoreResult,
            )
        },
        onRetry = {
            actions.getAidUrl()
        },
    )
}
