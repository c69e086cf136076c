/*
 * Registers the account screen, the AID settings page and the two withdrawal screens. Each
 * screen's actions are sent either to navController or to the host's callbacks. A single up holder
 * pops the back stack; the account close, the AID page and the withdrawal Up action all use it.
 */
package app.account

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.brinovio.AidComposableContent
import app.brinovio.NavArgumentInitializer
import app.brinovio.SettingsRoute
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.browser.openLink
import app.withdrawal.WithdrawalScreen
import leave.prepare.LeavePrepareScreen
import leave.prepare.WithdrawAction

/** The account routes: "account", its AID settings pages. */
fun NavGraphBuilder.addAccountGraph(navController: NavHostController, context: Context, callbacks: Callbacks) {
    // Every back action in this graph pops exactly one entry through this holder.
    val up = object : ClickHandlerHolder {
        // popBackStack is called only when the returned lambda is invoked.
        override fun onClick(): () -> Unit = { navController.popBackStack() }
    }
    composable("account") {
        AccountScreen(object : NavigationObserver<AccountNavigation> {
            override fun onNavigate(action: AccountNavigation) = onAction(action)
            override fun onAction(action: AccountNavigation) = when (action) {
                // onClick() only returns the lambda, so the second () is what actually pops.
                AccountNavigation.Close -> up.onClick()()
                is AccountNavigation.AidConfigure -> navController.navigate(SettingsRoute.BrinoVio.createRoute(action.model))
                // This route string must match the leave_prepare composable registered below.
                AccountNavigation.Withdraw -> navController.navigate("leave_prepare")
                // Logging out passes control to the host's dismiss callback instead of navigating
                // inside this graph.
                AccountNavigation.LoggedOut -> callbacks.onDismiss()()
            }
        })
    }
    // The route carries the AID model as the aid_configure_model argument, whose type
    // NavArgumentInitializer declares.
    composable(SettingsRoute.BrinoVio.route, arguments = listOf(navArgument("aid_configure_model", NavArgumentInitializer))) {
        // AidComposableContent returns a composable function, which is called here with the
        // destination's scope and back stack entry.
        AidComposableContent(up, callbacks)(this, it)
    }
    // Both withdrawal screens share this one observer, so each action is handled the same way on
    // either screen.
    val withdrawNavigator = object : NavigationObserver<WithdrawAction> {
        override fun onNavigate(action: WithdrawAction) = onAction(action)
        override fun onAction(action: WithdrawAction) = when (action) {
            // Up uses the same pop as the account close.
            WithdrawAction.Up -> up.onClick()()
            is WithdrawAction.Confirm -> navController.navigate("withdrawal")
            // Reset goes to the host's primary callback. Restart goes to the host's dismiss
            // callback.
            WithdrawAction.Reset -> callbacks.onPrimary()()
            WithdrawAction.Restart -> callbacks.onDismiss()()
            is WithdrawAction.ChromeTab -> context.openLink(action.url)
        }
    }
    // Both withdrawal routes are plain strings with no arguments.
    composable("leave_prepare") { LeavePrepareScreen(withdrawNavigator) }
    composable("withdrawal") { WithdrawalScreen(withdrawNavigator) }
}
