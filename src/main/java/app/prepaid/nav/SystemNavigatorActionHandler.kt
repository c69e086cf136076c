package app.prepaid.nav

import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.receive2.NavigationAction

/** The application-complete screen's navigator: closing it goes back through the host. */
internal class SystemNavigatorActionHandler(private val systemNavigator: Callbacks) : NavigationObserver<NavigationAction> {
    override fun onNavigate(action: NavigationAction) = onAction(action)

    override fun onAction(action: NavigationAction) = when (action) {
        NavigationAction.Finish -> systemNavigator.onPrimary()()
    }
}
