/*
 * Turns CVS input actions into navigation. Confirm opens the input route with the chosen type and
 * name, and Tutorial pushes the tutorial route. Reset and Restart invoke the functions returned by
 * Callbacks, and Up pops one entry.
 */
package dorvaLin

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import dorvaLinInput.CvsInputAction

class DorvaLinInputHandler<T : ActionMarker>(
    private val navController: NavController,
    private val actions: Callbacks
) : NavigationObserver<T> {
    override fun onNavigate(action: T) = onAction(action)

    override fun onAction(action: T) {
        // Confirm builds the route by hand as "top_up_cvs/input/<enum name>/<cvsName>", filling
        // DorvaLinInput's placeholders. Any action that is not a CvsInputAction throws
        // ClassCastException.
        when (val inputAction = action as CvsInputAction) {
            is CvsInputAction.Confirm -> navController.navigate(
                "top_up_cvs/input/${inputAction.cvsType.name}/${inputAction.cvsName}"
            )
            // This passes no NavOptions, so the tutorial is pushed on top and the input screen
            // stays below it on the back stack.
            CvsInputAction.Tutorial -> navController.navigate(DorvaLinRoute.DorvaLinTutorial.getFullRoute())
            CvsInputAction.Reset -> actions.onPrimary()()
            CvsInputAction.Restart -> actions.onDismiss()()
            CvsInputAction.Up -> navController.navigateUp()
            else -> Unit
        }
    }
}
