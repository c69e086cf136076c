/*
 * A composable destination for the aid login screen. It reads the optional finish and pop-up
 * targets and builds a FlowNavigation from them. It then wires that, the FlowLauncher and the
 * Callbacks into a LoginEventHandler for AidLoginScreen.
 */
package app.login.nav

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import aid.login.LoginEvent
import aid.login.LoginScreen as AidLoginScreen
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder

public class LoginScreen(
    private val navController: NavHostController,
    private val context: Context,
    private val loginNavigator: Callbacks,
    private val onFinish: FlowLauncher,
    private val actions: ClickHandlerHolder,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {

        val onFinishDestination: String? =
            backStackEntry.arguments?.getString("on_finish_destination")
        val popUpToRoute: String? = backStackEntry.arguments?.getString("pop_up_to_route")

        val onRetry: () -> Unit = FlowNavigation(onFinishDestination, navController, popUpToRoute)

        // The arguments are positional: the local onRetry fills the handler's onFinish, and the
        // FlowLauncher fills its onRetry. So finishing goes to the destination, while restarting
        // relaunches the flow.
        val navigator: LoginEventHandler<LoginEvent> =
            LoginEventHandler(context, onRetry, loginNavigator, onFinish, actions)

        AidLoginScreen(navigator = navigator)
    }
}
