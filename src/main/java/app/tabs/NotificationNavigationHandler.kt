/*
 * Turns NotificationAction values into effects: navigating within the notification graph, passing
 * a destination to the event listener, opening a link through the context, or calling the back and
 * reset callbacks. onNavigate delegates to onAction, so both share one dispatch.
 */
package app.tabs

import android.content.Context
import app.browser.openLink
import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.EventListener
import app.navigation.NavigationObserver

internal class NotificationNavigationHandler<T : ActionMarker>(
    private val navController: NavController,
    private val navigator: EventListener,
    private val context: Context,
    private val onBack: () -> Unit,
    private val navActions: Callbacks
) : NavigationObserver<T> {

    override fun onNavigate(navigateAction: T) {
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        // The bare cast smart-casts action for the when below; an argument of another ActionMarker
        // type throws ClassCastException here.
        action as NotificationAction
        when (action) {
            is NotificationAction.OpenNotificationDetail -> {
                // Fills the DetailRoute pattern with the id's toString, so an id printing as 42
                // gives notification/detail/42.
                val route = "notification/detail/${action.notificationId}"
                navController.navigate(route)
            }
            is NotificationAction.OpenDeepLink -> {
                navigator.onEvent(action.deepLinkType)
            }

            is NotificationAction.OpenChromeTab -> {
                context.openLink(action.url)
            }

            else -> {
                // The else below covers the Open cases, because the branches above do not narrow
                // the type and a when on a sealed subject must be exhaustive.
                when (action) {
                    NotificationAction.LoginAction -> onBack()
                    NotificationAction.ResetAction -> navActions.onPrimary()()
                    NotificationAction.RestartAction -> navActions.onCancel()()
                    else -> {}
                }
            }
        }

    }
}
