/*
 * Acts as a navigation destination body by implementing the composable function type that takes an
 * AnimatedContentScope and a NavBackStackEntry. Each call shows PrepaidCardInfoRoute with a
 * NavigationHandler built from the current Context and the stored controller, callbacks and back
 * action.
 */
package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.nav.routes.NavigateToReceiptListAction
import app.navigation.Callbacks
import prepaid.info.PrepaidCardInfoRoute

class NavHostComposable(
    private val navController: NavController,
    private val callbacks: Callbacks,
    private val onBack: NavigateToReceiptListAction,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * The scope and back stack entry are not used, and a new handler is built on every
     * recomposition.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        val context = LocalContext.current

        PrepaidCardInfoRoute(
            NavigationHandler(
                context = context,
                navController = navController,
                callbacks = callbacks,
                onBack = onBack,
            )
        )
    }
}
