/*
 * Adds a nested navigation graph whose own route is WeltaVanRoute.Flow and whose start is the tab
 * list. Each destination declares its path arguments, builds its screen from a factory and invokes
 * that factory with the destination's scope and back-stack entry. The controller and handlers are
 * passed on to the factories as given.
 */
package handover.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.EventListener

/**
 * The donation graph handover_donation/flow: the project list (start), a project's detail, the amount
 * input and the thanks. [onLogin] leads a signed-out user to sign in; [onHome] leaves the flow.
 */
fun NavGraphBuilder.addHandoverDonationGraph(
    navController: NavHostController,
    navActions: Callbacks,
    pageActions: ClickHandlerHolder,
    deepLinks: EventListener,
    onLogin: () -> Unit,
    onHome: () -> Unit,
) {
    navigation(startDestination = WeltaVanRoute.TabList.path(), route = WeltaVanRoute.Flow.path()) {
        // The tab list takes tab_kind as a string argument.
        composable(WeltaVanRoute.TabList.path(), listOf(navArgument("tab_kind", StringArgConfigurer))) {
            ListScreenComposable(navController, pageActions, deepLinks, navActions)(this, it)
        }
        // The detail route is keyed by the project id, and its factory is the only one given
        // onLogin.
        composable(WeltaVanRoute.Detail.path(), listOf(navArgument("handover_donation_project_id", ProjectIdArgConfigurer))) {
            InputScreenComposable(navController, pageActions, navActions, onLogin)(this, it)
        }
        // This route declares the project id, the input image and the analytics event key, and it
        // hosts CompleteScreenComposable.
        composable(
            WeltaVanRoute.Input.path(),
            listOf(
                navArgument("handover_donation_project_id", ProjectIdArgConfigurer),
                navArgument("handover_donation_input_image", ImageArgConfigurer),
                navArgument("analytics_event_key", StringArgConfigurer),
            ),
        ) {
            CompleteScreenComposable(navController, pageActions, navActions)(this, it)
        }
        // The last route adds amount as a string and share_text through the nullable configurer;
        // only its factory gets onHome.
        composable(
            WeltaVanRoute.Complete.path(),
            listOf(
                navArgument("handover_donation_project_id", ProjectIdArgConfigurer),
                navArgument("amount", StringArgConfigurer),
                navArgument("share_text", NullableArgConfigurer),
            ),
        ) {
            FlowScreenComposable(navController, navActions, onHome)(this, it)
        }
    }
}
