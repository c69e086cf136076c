/*
 * Adds the code campaign screens to a Compose navigation graph when an instance is invoked as a
 * function on a NavGraphBuilder. For each route it builds a screen object from the shared context,
 * NavController, click holder, callbacks or result callback. It then calls that object with the
 * composable scope and the back stack entry. The two navigation action objects are created once
 * per invocation and shared by the screens that take them.
 */
package app.campaign.navigation

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder

// Registers the code campaign screens in the navigation graph.
internal class CampaignNavGraph(
    private val context: Context,
    private val navController: NavController,
    private val actions: ClickHandlerHolder,
    private val handler: Callbacks,
    private val onResult: (resultKey: String, results: String) -> String
) : (NavGraphBuilder) -> Unit {

    /**
     * The navigation host builder calls this. Both action objects wrap the same navController, so
     * they drive the host's back stack.
     */
    override fun invoke(graphBuilder: NavGraphBuilder) {
        val navigateToFlowAction = NavigateToFlowAction(navController)
        val navigateToRouteAction = NavigateToRouteAction(navController)

        with(graphBuilder) {
            composable(AlroTixRoute.Entrance.fullPath()) {
                InputCodeScreen(actions, handler, navigateToRouteAction)(this, it)
            }
            // Four routes declare a code_campaign_id string argument, which the screens read from
            // the passed back stack entry; the entrance route declares none.
            composable(
                AlroTixRoute.Detail.fullPath(),
                arguments = listOf(navArgument("code_campaign_id") { type = NavType.StringType })
            ) {
                FlowScreen(context, navController, actions, handler, onResult)(this, it)
            }
            composable(
                AlroTixRoute.InputCode.fullPath(),
                arguments = listOf(navArgument("code_campaign_id") { type = NavType.StringType })
            ) {
                ReceiveScreen(actions, handler, navigateToRouteAction)(this, it)
            }
            composable(
                AlroTixRoute.Receive.fullPath(),
                arguments = listOf(navArgument("code_campaign_id") { type = NavType.StringType })
            ) {
                FinishScreen(context, actions, handler, navigateToFlowAction)(this, it)
            }
            composable(
                AlroTixRoute.Flow.fullPath(),
                arguments = listOf(navArgument("code_campaign_id") { type = NavType.StringType })
            ) {
                InputCodeScreen(actions, handler, navigateToRouteAction)(this, it)
            }
        }
    }
}
