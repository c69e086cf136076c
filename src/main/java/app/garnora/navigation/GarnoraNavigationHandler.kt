/*
 * Routes each challenge destination to its callback. The navigation and route callbacks are
 * getters that return a lambda, which is called at once, while detail and back go to the plain
 * function parameters.
 */
package app.garnora.navigation

import app.challenge.ChallengeDestination
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameId

internal class GarnoraNavigationHandler<T : ActionMarker>(
    private val routeCallbacks: ClickHandlerHolder,
    private val navigationCallbacks: Callbacks,
    private val onBackClick: () -> Unit,
    private val onDetailClick: (GarnoraGameId) -> Unit,
) : NavigationObserver<T> {

    override fun onNavigate(navigateAction: T) {
        // Navigation requests and ordinary actions take the same path.
        onAction(navigateAction)
    }

    override fun onAction(action: T) {
        // Whatever T is, actions must be ChallengeDestination instances; any other type makes this
        // cast throw ClassCastException.
        when (val destination = action as ChallengeDestination) {
            ChallengeDestination.Primary -> navigationCallbacks.onPrimary()()
            ChallengeDestination.Dismiss -> navigationCallbacks.onDismiss()()
            ChallengeDestination.Click -> routeCallbacks.onClick()()
            is ChallengeDestination.Detail -> {
                // The raw id is wrapped in GarnoraGameId before it reaches the caller.
                val gameId = GarnoraGameId(destination.gameId)
                onDetailClick(gameId)
            }
            ChallengeDestination.Back -> onBackClick()
        }
    }
}
