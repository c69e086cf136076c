/*
 * Renders the notification detail destination by wrapping the host's primary callback in a
 * ClickHandlerHolder and passing it, with the callbacks, to an ActionHandler that
 * NotificationScreen reports to.
 */
package app.tabs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.navigation.ClickHandlerHolder
import app.notification.detail.NotificationDetailAction
import app.navigation.Callbacks

class ActionComposable(
    private val navActions: Callbacks
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Back goes through the host's primary callback.
        val holder = remember(navActions) { ClickHandlerHolder(navActions::onPrimary) }

        // Keyed on both inputs, so a rebuilt holder always gets a new handler instead of one bound
        // to the old holder.
        val handler = remember(holder, navActions) {
            ActionHandler<NotificationDetailAction>(
                holder, navActions
            )
        }
        app.notification.detail.NotificationScreen(handler)
    }
}
