/*
 * Turns ScanState results into navigation. A Waiting state opens the waiting route for its session
 * after clearing entries above sessionRoute, and Up pops the back stack.
 */
package app.topup.navigation

import android.net.Uri
import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.NavigationObserver
import qrscan.ScanState

internal class WaitingNavigationHandler<T : ActionMarker>(
    private val navController: NavController,
    private val sessionRoute: String
) : NavigationObserver<T> {
    override fun onNavigate(navigateAction: T) = onAction(navigateAction)

    override fun onAction(actionMarker: T) {
        // Uri.encode escapes characters such as / or ? in the session id, keeping it inside the
        // single {session_id} segment.
        when (val action = actionMarker as ScanState) {
            is ScanState.Waiting -> navController.navigate(
                "top_up_seven_bank/waiting/${Uri.encode(action.sessionId)}",
                NavigateToRouteAction(sessionRoute)
            )

            ScanState.Up -> navController.popBackStack()
        }
    }
}
