/*
 * Adapts the code route to a navigation destination. When invoked, it builds a
 * FlowNavigationHandler typed to CodeAction from the context, controller, click holder, callbacks
 * and route builder it holds, and hands that handler to CodeRoute.
 */
package app.campaign.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.verification.code.CodeRoute
import androidx.compose.animation.AnimatedContentScope
import app.verification.code.CodeAction

class FlowScreen(
    private val context: Context,
    private val navController: NavController,
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val routeBuilder: (route: String, fullPath: String) -> String,
) {
    /**
     * Neither scope nor entry is read here; the handler depends only on the constructor arguments.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Unlike InputCodeScreen, the handler is not remembered, so every recomposition constructs
        // a new one.
        CodeRoute(
            FlowNavigationHandler<CodeAction>(
                context,
                navController,
                navigator,
                actions,
                routeBuilder
            )
        )
    }
}
