/*
 * Registers two composable destinations: the entrance route shows FlowScreen driven by a
 * RouteActionHandler, and the complete route hosts TwitterNavHost with an ExternalLinkHandler
 * built from the navigator and context.
 */
package app.flow.nav

import android.content.Context
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.flow.screen.FlowAction
import app.flow.screen.FlowScreen
import app.navigation.ClickHandlerHolder
import app.support.NavigationAction
import app.support.TwitterNavHost

class FlowNavGraph(
    private val onNavigate: NavigateToRouteAction,
    private val labelProvider: (String) -> String,
    private val navigator: ClickHandlerHolder,
    private val context: Context,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(graph: NavGraphBuilder) {
        with(graph) {
            composable(Route.Entrance.getRoute()) {
                // Keyed on both callbacks, so recomposition reuses the handler and builds a new
                // one only when either changes.
                val handler = remember(onNavigate, labelProvider) {
                    RouteActionHandler<FlowAction>(onNavigate, labelProvider)
                }
                FlowScreen(handler)
            }
            composable(Route.Complete.getRoute()) {
                TwitterNavHost(ExternalLinkHandler<NavigationAction>(navigator, context))
            }
        }
    }
}
