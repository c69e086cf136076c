/*
 * Routes entrance actions from NorsaFenScreen. Select, Tutorial and Detail each pass a full
 * top_up_cvs route string to the injected onNavigate callback. Reset and Restart run the Callbacks
 * functions, and Up pops the controller's back stack.
 */
package dorvaLin

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import norsaFen.EntranceAction

class DorvaLinFlowHandler<T : ActionMarker>(
    val onNavigate: (String) -> Unit,
    val actions: Callbacks,
    val navController: NavController
) : NavigationObserver<T> {
    override fun onNavigate(action: T) = onAction(action)

    override fun onAction(action: T) {
        when (action as EntranceAction) {
            // These three go through onNavigate rather than navController, so the callback decides
            // how the route is applied. Up is the only action that uses the controller directly.
            EntranceAction.Select -> onNavigate.invoke(DorvaLinRoute.DorvaLinSelect.getFullRoute())
            EntranceAction.Tutorial -> onNavigate.invoke(DorvaLinRoute.DorvaLinTutorial.getFullRoute())
            EntranceAction.Detail -> onNavigate.invoke(DorvaLinRoute.DorvaLinDetail.getFullRoute())
            // onPrimary() returns a function and the second () calls it. Restart does the same
            // with onDismiss().
            EntranceAction.Reset -> actions.onPrimary()()
            EntranceAction.Restart -> actions.onDismiss()()
            EntranceAction.Up -> navController.navigateUp()
            else -> Unit
        }
    }
}
