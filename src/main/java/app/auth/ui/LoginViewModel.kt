/*
 * Holds the LINE login form in a UiState: two agreement flags and a warning flag, with every tap
 * exposed as a lambda in uiEffects. Checkbox changes copy the form data. The login activity's
 * result goes to lineSdkRepository: success navigates Home, a cancel does nothing, and any other
 * outcome raises LoginFailed.
 */
package app.auth.ui

import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.help.HelpLink
import app.line.LineSdkRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setResult
import app.navigation.updateData
import app.result.Result
import com.linecorp.linesdk.LineApiResponseCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The two agreements of the raffle's LINE login, and whether the user was told both are needed. */
data class LoginUiState(val termsAgreed: Boolean, val privacyAgreed: Boolean, val showAgreementError: Boolean)

/** A LINE login that did not succeed. */
enum class ErrorModel(dialog: DialogModel) : DialogView by dialog {
    /**
     * This is the only failure case, and it reuses the server error dialog.
     */
    LoginFailed(DialogPresets.serverErrorDialog),
}

/** The taps of the raffle's LINE login screen. */
interface UiEffect {
    val onCloseClick: () -> Unit
    val onErrorConfirm: (ErrorModel) -> Unit
    /**
     * Receives the LINE login activity's result; only its data is passed on.
     */
    val onLoginResult: (ActivityResult) -> Unit
    val onTermsCheckedChange: (Boolean) -> Unit
    val onTermsClick: () -> Unit
    val onPrivacyCheckedChange: (Boolean) -> Unit
    val onPrivacyClick: () -> Unit
    /**
     * Sets showAgreementError and nothing else.
     */
    val onAgreementRequired: () -> Unit
}

/** LINE login for the raffle, after agreeing to its terms and the privacy policy. */
class LoginViewModel(
    val lineSdkRepository: LineSdkRepository,
    private val navigator: NavigatorViewModel<Route> = NavigatorViewModel(),
) : ViewModel(), Navigator<Route> by navigator {
    /**
     * Starts with neither box checked and no warning, so data is non-null from the start.
     */
    private val state = MutableStateFlow(UiState<LoginUiState, ErrorModel>(data = LoginUiState(false, false, false)))
    /**
     * This is the read-only view the screen collects.
     */
    val uiState = state.asStateFlow()

    private fun navigate(route: Route) = with(navigator) { emitNavigateAction(route) }

    /**
     * updateData applies the change only to non-null data, through copy.
     */
    private fun form(change: LoginUiState.() -> LoginUiState) = state.updateData { it?.change() }

    val uiEffects = object : UiEffect {
        override val onCloseClick: () -> Unit = { navigate(Route.Up) }
        // The confirmed ErrorModel is ignored; every error's confirm resets the state in the same
        // way.
        override val onErrorConfirm: (ErrorModel) -> Unit = { state.resetState() }
        override val onLoginResult: (ActivityResult) -> Unit = { result ->
            viewModelScope.launch {
                val login = lineSdkRepository.loginResult(result.data)
                when {
                    login.isSuccess -> navigate(Route.Home)
                    // A user cancel leaves the screen as it is and shows no dialog.
                    login.responseCode == LineApiResponseCode.CANCEL -> Unit
                    else -> state.setResult(Result.ErrorEvent(ErrorModel.LoginFailed))
                }
            }
        }
        // Each checkbox copies only its own flag, so the other agreement and the warning are kept.
        override val onTermsCheckedChange: (Boolean) -> Unit = { checked -> form { copy(termsAgreed = checked) } }
        // The help links open as ChromeTab routes instead of screens inside the app.
        override val onTermsClick: () -> Unit = { navigate(Route.ChromeTab(HelpLink.ServiceAgreement)) }
        override val onPrivacyCheckedChange: (Boolean) -> Unit = { checked -> form { copy(privacyAgreed = checked) } }
        override val onPrivacyClick: () -> Unit = { navigate(Route.ChromeTab(HelpLink.PrivacyPolicy)) }
        // No checkbox change clears this warning once it is set.
        override val onAgreementRequired: () -> Unit = { form { copy(showAgreementError = true) } }
    }
}
