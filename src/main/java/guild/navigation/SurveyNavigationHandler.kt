/*
 * Handles password-screen actions: OpenLink opens its URL through the context, while Primary,
 * Dismiss and Click invoke whatever the matching callback or handler returns. onNavigate forwards
 * to onAction, so both paths behave the same.
 */
package guild.navigation

import android.content.Context
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.passwordscreen.PasswordAction
import app.util.openUrl

class SurveyNavigationHandler<T : ActionMarker> internal constructor(
    private val context: Context,
    private val callbacks: Callbacks,
    private val actions: ClickHandlerHolder
):NavigationObserver<T>{
    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }
    override fun onAction(action: T) {
        // Actions outside these four cases match no branch and do nothing.
        when(action){
            is PasswordAction.OpenLink -> context.openUrl(action.url)
            PasswordAction.Primary -> callbacks.onPrimary()()
            PasswordAction.Dismiss-> callbacks.onDismiss()()
            PasswordAction.Click -> actions.onClick()()
        }
    }
}
