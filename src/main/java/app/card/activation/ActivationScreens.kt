/*
 * Activates a real card with its six-digit code. InputActivationCodeScreen keeps the typed code in
 * saveable local state and enables the button only for a valid code while no request runs; the
 * button calls activate. InputActivationCodeViewModel marks loading and calls the wallet API. On
 * success it clears loading and emits CompleteActivation through its delegated navigator. On
 * failure it records an error event that shows as an alert, and both of the alert's buttons call
 * dismissError. CompleteActivationScreen sends Confirm straight to its observer.
 */
package app.card.activation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.confirm.ConfirmAction
import app.dialog.AlertDialog
import app.dialog.DialogView
import app.navigation.ActionMarker
import app.navigation.NavigationObserver
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.result.ApiResult
import app.result.Result
import app.ui.PrimaryButton
import app.ui.text.ErrorMessages
import app.ui.text.InputCodeField
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import wallet.prepaid.WalletApi

/** What the activation code screen asks of its navigator (written from IssueRealCardCompleteHandler). */
sealed class ActivationAction : ActionMarker {
    data object CompleteActivation : ActivationAction()
    data object Back : ActivationAction()
    data object Primary : ActivationAction()
    data object Secondary : ActivationAction()
    data object Confirm : ActivationAction()
}

/** The activation code sent along with the real card: six digits. */
fun isActivationCode(code: String) = code.length == 6 && code.all { it in '0'..'9' }

/** The activation code typed in by hand; the card is activated with it. */
class InputActivationCodeViewModel(
    savedState: SavedStateHandle,
    private val walletApi: WalletApi,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), Navigator<ActivationAction> by NavigatorViewModel() {
    /**
     * Starts with data set to Unit. The error type is DialogView, so a failure is shown as an
     * alert dialog.
     */
    private val stateFlow = MutableStateFlow(UiState<Unit, DialogView>(data = Unit))
    val uiState = stateFlow.asStateFlow()

    fun dismissError() = stateFlow.resetState()

    /**
     * Runs on the injected dispatcher and returns the Job. Only the button's loading check keeps a
     * second call from starting.
     */
    fun activate(code: String) = viewModelScope.launch(dispatcher) {
        stateFlow.setLoading(true)
        // Only the result's type is checked; a success carries nothing that is used here.
        when (walletApi.activateCard(code)) {
            is ApiResult.ApiResultSuccess -> { stateFlow.setLoading(false); emitter.emit(ActivationAction.CompleteActivation) }
            is ApiResult.ApiResultError -> stateFlow.setResult(Result.ErrorEvent(ErrorMessages.operationFailedWithInputMessage))
        }
    }
}

@Composable
fun InputActivationCodeScreen(navigationHandler: NavigationObserver<ActivationAction>) {
    val viewModel = hiltViewModel<InputActivationCodeViewModel>()
    val state by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the typed code across configuration changes.
    var code by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text("利用開始手続き")
        Text("カードと一緒に届いた認証コードを入力してください")
        // Strips non-digits and keeps the first six; for example, pasting "12-34-567" yields
        // "123456".
        InputCodeField(length = 6, code = code, masked = false, onChangeCode = { code = it.filter(Char::isDigit).take(6) })
        // The button stays off until exactly six digits are typed, and while a request is loading.
        PrimaryButton(AnnotatedString("利用を開始する"), enabled = isActivationCode(code) && !state.loading, onClick = { viewModel.activate(code) })
    }
    // Both dialog buttons call dismissError.
    state.exception?.let { AlertDialog(it, { viewModel.dismissError() }, { viewModel.dismissError() }) }
    navigationHandler.bindVM(viewModel)
}

/** The real card is activated: confirming leads on to the card's info. */
@Composable
fun CompleteActivationScreen(navigationHandler: NavigationObserver<ConfirmAction>) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text("カードの利用を開始しました")
        // Goes straight to the observer; this screen has no view model.
        PrimaryButton(AnnotatedString("カード情報を見る"), onClick = { navigationHandler.onNavigate(ConfirmAction.Confirm) })
    }
}
