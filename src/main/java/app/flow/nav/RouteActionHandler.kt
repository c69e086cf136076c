/*
 * Turns FlowAction values into route navigation: Back sends the entrance route through
 * labelProvider before navigating, Close navigates straight to the complete route, and other
 * actions do nothing. onNavigate just forwards to onAction.
 */
package app.flow.nav

import app.flow.screen.FlowAction
import app.navigation.ActionMarker
import app.navigation.NavigationObserver

class RouteActionHandler<T : ActionMarker>(
    private val onNavigate: (String) -> Unit,
    private val labelProvider: (String) -> String,
) : NavigationObserver<FlowAction> {
    override fun onNavigate(navigateAction: FlowAction) {
        onAction(navigateAction)
    }

    override fun onAction(action: FlowAction) {
        when (action) {
            FlowAction.Back -> onNavigate(labelProvider(Route.Entrance.getRoute()))
            FlowAction.Close -> onNavigate(Route.Complete.getRoute())
            else -> {}
        }
    }
}
