/*
 * Drives the LINE login screen. The form starts with neither agreement checked, and the effect
 * object turns taps into form edits or navigation. onLoginResult reads the SDK result in
 * viewModelScope: a success logs an event and navigates to LoggedIn, a cancel does nothing, and
 * any other outcome puts LoginFailed into the state for the error dialog. The injected
 * NavigatorViewModel also backs the Navigator delegation, so emitted actions and observed events
 * share one instance.
 */
package app.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.Event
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
import event.EventHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** LINE login after agreeing to the terms and the privacy policy. */
class ConfirmApplyViewModel(
    private val lineSdkRepository: LineSdkRepository,
    private val eventHelper: EventHelper,
    private val navigator: NavigatorViewModel<ItemDetail> = NavigatorViewModel(),
) : ViewModel(), Navigator<ItemDetail> by navigator {
    /**
     * Starts with data set, so every form edit has a LoginFormState to copy from.
     */
    private val mutableState = MutableStateFlow(UiState<LoginFormState, LoginErrorModel>(data = LoginFormState(false, false, false)))
    val state = mutableState.asStateFlow()

    /**
     * TLineLogin is sent whenever the intent is built, before the login activity is started,
     * whatever its outcome.
     */
    fun createLineLoginIntent(context: Context): Intent {
        eventHelper.sendEvent(Event.TLineLogin)
        return lineSdkRepository.createLoginIntent(context)
    }

    private fun navigate(action: ItemDetail) = with(navigator) { emitNavigateAction(action) }

    private fun form(change: LoginFormState.() -> LoginFormState) = mutableState.updateData { it?.change() }

    val effect = object : LoginEffect {
        override val onCloseClick: () -> Unit = { navigate(ItemDetail.Close) }
        override val onRetry: () -> Unit = { mutableState.resetState() }
        override val onLoginResult: (androidx.activity.result.ActivityResult) -> Unit = { result ->
            viewModelScope.launch {
                val login = lineSdkRepository.loginResult(result.data)
                when {
                    login.isSuccess -> {
                        eventHelper.sendEvent(Event.CLineLogin)
                        navigate(ItemDetail.LoggedIn)
                    }
                    // A cancel leaves the state untouched, so backing out of LINE shows no error
                    // dialog.
                    login.responseCode == LineApiResponseCode.CANCEL -> Unit
                    else -> mutableState.setResult(Result.ErrorEvent(LoginErrorModel.LoginFailed))
                }
            }
        }
        override val onGuideClick: () -> Unit = { navigate(ItemDetail.ChromeTab(HelpLink.HelpAndSupport)) }
        override val onTermsCheckedChange: (Boolean) -> Unit = { checked -> form { copy(termsAccepted = checked) } }
        override val onTermsClick: () -> Unit = { navigate(ItemDetail.ChromeTab(HelpLink.ServiceAgreement)) }
        override val onPrivacyCheckedChange: (Boolean) -> Unit = { checked -> form { copy(privacyAccepted = checked) } }
        override val onPrivacyPolicyClick: () -> Unit = { navigate(ItemDetail.ChromeTab(HelpLink.PrivacyPolicy)) }
        // Only sets the flag. Neither checkbox change clears it, so it stays set after the boxes
        // are checked later.
        override val onAgreementRequired: () -> Unit = { form { copy(showAgreementError = true) } }
    }
}
