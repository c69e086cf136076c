/*
 * A composable destination for the aid login content. It reads the optional finish and pop-up
 * targets from the back stack entry and hands them, with the click handlers and context, to an
 * ActionNavigator that AidLoginContent drives.
 */
package app.login.nav

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.login.aid.AidLoginContent
import app.login.aid.LoginAction
import app.navigation.ClickHandlerHolder

public class LoginComposable(
    private val actions: ClickHandlerHolder,
    private val navController: NavHostController,
    private val context: Context,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // If the arguments are absent, both targets are null; they are only forwarded here, not
        // checked.
        val onFinishDestination: String? =
            backStackEntry.arguments?.getString("on_finish_destination")
        val popUpToRoute: String? = backStackEntry.arguments?.getString("pop_up_to_route")

        val navigator =
            ActionNavigator<LoginAction>(actions, navController, onFinishDestination, popUpToRoute, context)

        AidLoginContent(navigator = navigator)
    }
}
