/*
 * Handles the onboarding NavigationEvent values raised during prepaid activation, always after
 * onBeforeAction. PopUpToApplyTask pops the back stack down to the ApplyTask destination, and
 * ChromeTab opens a URL in a browser tab. RestartApp, ResetApp and WalletHome map to the system
 * navigator's onDismiss, onPrimary and onConfirm.
 */
package app.prepaid.nav

import android.content.Context
import androidx.navigation.NavController
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.browser.openLink as openChromeTab
import app.onboarding.state.NavigationEvent

class PrepaidActivationActionHandler<T: ActionMarker>(
    private val onBeforeAction: () -> Unit,
    private val navController: NavController,
    private val context: Context,
    private val systemNavigator: app.navigation.Callbacks,
) : NavigationObserver<NavigationEvent> {
    override fun onNavigate(action: NavigationEvent) = onAction(action)

    override fun onAction(action: NavigationEvent) {
        onBeforeAction()
        when (action) {
            // popBackStack returns false and changes nothing when the ApplyTask route is not on
            // the back stack; that return value is ignored here.
            NavigationEvent.PopUpToApplyTask -> {
                // ApplyTaskまで（含まない）遡る
                navController.popBackStack(IssuanceRoute.ApplyTask.getPath(), inclusive = false)
            }
            is NavigationEvent.ChromeTab -> {
                context.openChromeTab(action.url)
            }
            NavigationEvent.RestartApp -> {
                systemNavigator.onDismiss()()
            }
            NavigationEvent.ResetApp -> {
                systemNavigator.onPrimary()()
            }

            NavigationEvent.WalletHome -> {
                systemNavigator.onConfirm()()
            }
        }
    }
}
