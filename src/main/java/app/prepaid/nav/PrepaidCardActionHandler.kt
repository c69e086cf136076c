/*
 * Turns PrepaidCardAction values into navigation, always calling onBeforeAction first. OpenUrl
 * opens a browser tab, and ShowPrepaidCard pops back to the ApplyTask destination while keeping
 * it. Back uses the back navigator, and Primary, Secondary and Confirm call the system navigator's
 * onPrimary, onDismiss and onConfirm.
 */
package app.prepaid.nav

import android.content.Context
import androidx.navigation.NavController
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.navigation.ActionMarker
import app.card.prepaid.PrepaidCardAction
import app.browser.openLink as openChromeTab

/**
 * アクションハンドラーです。
 */
class PrepaidCardActionHandler<T : ActionMarker>(
    private val onBeforeAction: () -> Unit,
    private val navController: NavController,
    private val context: Context,
    private val backNavigator: ClickHandlerHolder,
    private val systemNavigator: app.navigation.Callbacks,
) : NavigationObserver<PrepaidCardAction> {
    override fun onNavigate(action: PrepaidCardAction) = onAction(action)

    override fun onAction(action: PrepaidCardAction) {
        onBeforeAction()
        when (action) {
            is PrepaidCardAction.OpenUrl -> {
                context.openChromeTab(action.url)
            }

            PrepaidCardAction.ShowPrepaidCard -> {
                // Pops every destination above ApplyTask; if ApplyTask is not on the stack,
                // nothing is popped.
                navController.popBackStack(IssuanceRoute.ApplyTask.getPath(), inclusive = false)
            }

            PrepaidCardAction.Back -> {
                backNavigator.onClick()()
            }

            PrepaidCardAction.Primary -> {
                systemNavigator.onPrimary()()
            }

            PrepaidCardAction.Secondary -> {
                systemNavigator.onDismiss()()
            }

            PrepaidCardAction.Confirm -> {
                systemNavigator.onConfirm()()
            }
        }
    }
}
