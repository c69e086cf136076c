/*
 * Loads the URL of one of four AID settings pages, chosen by the route's saved-state argument, and
 * exposes the outcome as a StateFlow that starts at Loading. The init coroutine picks the
 * repository call for the model, then maps success to a Web state and each error to a preset
 * dialog paired with the AidAction its buttons should run. Every exit goes out through the
 * delegated navigator as an AidAction: finishing or closing the page, or confirming or dismissing
 * a dialog.
 */
package app.brinovio

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.result.ApiResult
import app.webview.AidWebViewModel
import app.webview.BrinoVioModel
import cn.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** What the AID settings screen shows: the page, an error dialog, or a spinner while its URL loads. */
sealed class BrinoVioWebState {
    data class Web(val model: AidWebViewModel) : BrinoVioWebState()
    /**
     * Delegates DialogView to its DialogModel, so the dialog UI can draw this state directly while
     * the action to run rides along.
     */
    data class Dialog(val dialog: DialogModel, val action: AidAction) : BrinoVioWebState(), DialogView by dialog
    data object Loading : BrinoVioWebState()
}

/** The taps and page events of the AID settings screen. */
interface ViewEventListener {
    val onFinishWebView: () -> Unit
    val onCloseWebView: () -> Unit
    val onDialogConfirm: (BrinoVioWebState.Dialog) -> Unit
    val onDialogDismiss: (BrinoVioWebState.Dialog) -> Unit
}

/** Opens the AID settings page named by the route (its URL and signed headers from the user repository). */
class AidViewModel(
    private val userRepository: UserRepository,
    private val dispatcher: CoroutineDispatcher,
    savedState: SavedStateHandle,
    private val navigator: NavigatorViewModel<AidAction> = NavigatorViewModel(),
) : ViewModel(), Navigator<AidAction> by navigator {
    /**
     * The route must carry aid_configure_model. A missing value throws NullPointerException, and a
     * name that is not a BrinoVioModel entry makes valueOf throw IllegalArgumentException, both
     * during construction.
     */
    private val model = BrinoVioModel.valueOf(savedState.get<String>("aid_configure_model")!!)
    private val state = MutableStateFlow<BrinoVioWebState>(BrinoVioWebState.Loading)
    val currentState = state.asStateFlow()

    init {
        // Runs once per view model on the injected dispatcher; state stays Loading until the
        // repository call returns.
        viewModelScope.launch(dispatcher) {
            // This when is an expression with no else branch, so it must cover every BrinoVioModel
            // entry.
            val result = when (model) {
                BrinoVioModel.PasswordChange -> userRepository.getPasswordChangeUrl()
                BrinoVioModel.InformationEdit -> userRepository.getInformationEditUrl()
                BrinoVioModel.EmailChange -> userRepository.getEmailChangeUrl()
                BrinoVioModel.PhoneNumberView -> userRepository.getPhoneNumberViewUrl()
            }
            state.value = when (result) {
                is ApiResult.ApiResultSuccess -> BrinoVioWebState.Web(result.value)
                is ApiResult.ApiResultError -> when (result.error) {
                    // Maintenance leads to Restart, an invalid or unauthorized user to Reset with
                    // the logout dialog, and any other error to Up.
                    AppError.MaintenanceError -> BrinoVioWebState.Dialog(DialogPresets.maintenanceDialog, AidAction.Restart)
                    AppError.InvalidUserError, AppError.UnAuthorizedError -> BrinoVioWebState.Dialog(DialogPresets.logoutDialog, AidAction.Reset)
                    else -> BrinoVioWebState.Dialog(DialogPresets.serverErrorDialog, AidAction.Up)
                }
            }
        }
    }

    /**
     * Every event below funnels through here, so the navigator's emitter is the only way out of
     * this screen.
     */
    private fun navigate(action: AidAction) = with(navigator) { emitNavigateAction(action) }

    val eventListener = object : ViewEventListener {
        override val onFinishWebView: () -> Unit = { navigate(AidAction.Up) }
        override val onCloseWebView: () -> Unit = { navigate(AidAction.Up) }
        // Confirm and dismiss run the same action, the one carried by the dialog state.
        override val onDialogConfirm: (BrinoVioWebState.Dialog) -> Unit = { navigate(it.action) }
        override val onDialogDismiss: (BrinoVioWebState.Dialog) -> Unit = { navigate(it.action) }
    }
}
