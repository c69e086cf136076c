package app.account

import app.model.AccountItem
import app.navigation.ActionMarker
import app.webview.BrinoVioModel

/** Each member hands out the handler of one tap on the account screen. */
interface AccountCallbacks {
    fun onUserInfoClick(): () -> Unit
    fun onCloseClick(): () -> Unit
    fun onRetryClick(): () -> Unit
    fun onItemClick(): (AccountItem) -> Unit
    fun onLogoutClick(): () -> Unit
    fun onDialogDismiss(): () -> Unit
    fun onLogoutConfirm(): () -> Unit
}

/** Where the account screen leads. */
sealed class AccountNavigation : ActionMarker {
    data object Close : AccountNavigation()
    data class AidConfigure(val model: BrinoVioModel) : AccountNavigation()
    data object Withdraw : AccountNavigation()
    data object LoggedOut : AccountNavigation()
}
