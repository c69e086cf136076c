/*
 * Loads the user into a UiState flow and turns the account screen's taps into navigation actions,
 * emitted through the delegated NavigatorViewModel. The logout dialog flag lives inside the loaded
 * data, so it can change only after an account has loaded. Retries and logout run on the injected
 * dispatcher in viewModelScope.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.auth.SessionRepository
import app.model.Account
import app.model.AccountItem
import app.model.AccountState
import app.model.UserInfo
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ExceptionMapper
import app.result.Result
import app.dialog.DialogPresets.toErrorKind
import app.text.StringTexts
import app.webview.BrinoVioModel
import app.webview.IconProvider
import cn.UserRepository
import config.ConfigPrefStore
import event.EventHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The account screen: the signed-in user, the AID settings rows, withdrawal and logout. */
class AccountViewModel(
    private val userRepository: UserRepository,
    eventHelper: EventHelper,
    private val preferences: ConfigPrefStore,
    val dispatcher: CoroutineDispatcher,
    private val sessionRepository: SessionRepository,
    private val navigator: NavigatorViewModel<AccountNavigation> = NavigatorViewModel(),
) : ViewModel(), Navigator<AccountNavigation> by navigator {
    val tracker = eventHelper
    /**
     * Errors are stored as values of ExceptionMapper, produced by toErrorKind.
     */
    val ui = MutableStateFlow(UiState<AccountState, ExceptionMapper>())

    /**
     * Loading is set first, then a single setResult replaces it with either success or an error
     * event.
     */
    suspend fun fetchAccount() {
        ui.setLoading(true)
        // Only the outcome of fetchUser matters here. The id is read separately afterwards; a null
        // id gives an Account with no UserInfo.
        ui.setResult(when (val user = userRepository.fetchUser()) {
            is app.result.ApiResult.ApiResultSuccess -> Result.Success(AccountState(
                Account(userRepository.getUserId()?.let { UserInfo(IconProvider, StringTexts.of(it)) }),
                AccountItem.entries,
            ))
            is app.result.ApiResult.ApiResultError -> Result.ErrorEvent(user.error.toErrorKind())
        })
    }

    /** Logout: push is unbound from this device, the session ends, then the app starts over. */
    private suspend fun logOut() {
        // The session repository is passed for unbinding before the session is ended on the next
        // line.
        userRepository.unbindPushNotification(sessionRepository)
        sessionRepository.logOut()
        // Navigation happens only after both suspend steps have returned.
        navigate(AccountNavigation.LoggedOut)
    }

    private fun navigate(action: AccountNavigation) = with(navigator) { emitNavigateAction(action) }

    /**
     * Does nothing while data is null, because the copy runs only on a loaded state.
     */
    private fun showDialog(show: Boolean) = ui.updateData { it?.copy(showLogoutDialog = show) }

    val callbacks = object : AccountCallbacks {
        override fun onUserInfoClick(): () -> Unit = { navigate(AccountNavigation.AidConfigure(BrinoVioModel.InformationEdit)) }
        override fun onCloseClick(): () -> Unit = { navigate(AccountNavigation.Close) }
        // The retry reuses fetchAccount, which sets loading itself.
        override fun onRetryClick(): () -> Unit = { viewModelScope.launch(dispatcher) { fetchAccount() } }
        // An item whose name equals a BrinoVioModel constant's name opens that AID page. Any item
        // with no match leads to withdrawal.
        override fun onItemClick(): (AccountItem) -> Unit = { item ->
            navigate(BrinoVioModel.entries.firstOrNull { it.name == item.name }?.let { AccountNavigation.AidConfigure(it) } ?: AccountNavigation.Withdraw)
        }
        override fun onLogoutClick(): () -> Unit = { showDialog(true) }
        override fun onDialogDismiss(): () -> Unit = { showDialog(false) }
        // The dialog is hidden first, so it is already closed while logout runs.
        override fun onLogoutConfirm(): () -> Unit = {
            showDialog(false)
            viewModelScope.launch(dispatcher) { logOut() }
        }
    }
}
