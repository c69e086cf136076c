package app.tabs

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.locals.LocalClickHandlerHolder
import app.navigation.Callbacks

class ActionComposable(
    private val navActions: Callbacks
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val holder = LocalClickHandlerHolder.current

        // Keyed on holder and navActions, so a new holder or callback set rebuilds the handler.
        val handler = remember(holder, navActions) {
            ActionHandler<NotificationDetailAction>(
                holder, navActions
            )
        }
        NotificationDetailScreens.NotificationScreen(handler)
    }
}
