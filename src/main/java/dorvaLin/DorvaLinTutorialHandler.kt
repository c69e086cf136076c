/*
 * Handles tutorial-screen events. Finish pops one back-stack entry, and Reset and Restart run the
 * functions returned by Callbacks. ChromeTab opens the event's URL through the Context extension
 * openLink.
 */
package dorvaLin

import android.content.Context
import androidx.navigation.NavController
import app.browser.openLink
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.charge.DorvaLinEvent

class DorvaLinTutorialHandler<T : ActionMarker>(
    private val context: Context,
    private val navController: NavController,
    private val actions: Callbacks,
) : NavigationObserver<T> {
    override fun onNavigate(action: T) = onAction(action)

    override fun onAction(action: T) {
        // Binding the cast to event lets the ChromeTab branch read kifutownUrl after the smart
        // cast. Any other action type throws ClassCastException here.
        when (val event = action as DorvaLinEvent) {
            DorvaLinEvent.Finish -> navController.navigateUp()
            DorvaLinEvent.Reset -> actions.onPrimary()()
            DorvaLinEvent.Restart -> actions.onDismiss()()
            is DorvaLinEvent.ChromeTab -> context.openLink(event.kifutownUrl)
            else -> Unit
        }
    }
}
