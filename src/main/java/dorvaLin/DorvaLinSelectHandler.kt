/*
 * Handles select-screen actions. Finish and Close call the two lambdas given by the caller, Reset
 * and Restart run the functions returned by Callbacks.onPrimary() and onDismiss(), and Up pops one
 * back-stack entry.
 */
package dorvaLin

import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import norsaFen.SelectAction

class DorvaLinSelectHandler<T : ActionMarker>(
    private val onFinish: () -> Unit,
    private val actions: Callbacks,
    private val navController: NavController,
    private val onClose: () -> Unit
) : NavigationObserver<T> {
    override fun onNavigate(action: T) = onAction(action)

    override fun onAction(action: T) {
        // Any action other than a SelectAction throws ClassCastException at this cast.
        when (action as SelectAction) {
            SelectAction.Finish -> onFinish()
            SelectAction.Reset -> actions.onPrimary()()
            SelectAction.Restart -> actions.onDismiss()()
            SelectAction.Up -> navController.navigateUp()
            SelectAction.Close -> onClose()
            else -> Unit
        }
    }
}
