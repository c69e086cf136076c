/*
 * Maps detail-screen actions onto the shared NavController. Select pushes the full select route,
 * Up pops one entry, and every other DetailAction does nothing.
 */
package dorvaLin

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.NavigationObserver
import norsaFen.DetailAction

class DorvaLinDetailHandler<T : ActionMarker>(
    private val navController: NavController
) : NavigationObserver<T> {
    override fun onNavigate(action: T) = onAction(action)

    override fun onAction(action: T) {
        // Any action that is not a DetailAction throws ClassCastException at this cast, before the
        // else branch is reached.
        when (action as DetailAction) {
            DetailAction.Select -> navController.navigate(
                route = DorvaLinRoute.DorvaLinSelect.getFullRoute()
            )
            DetailAction.Up -> navController.navigateUp()
            else -> Unit
        }
    }
}
