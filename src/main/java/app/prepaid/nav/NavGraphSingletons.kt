/*
 * Provides one shared composable that ignores its back stack entry. It shows the NavigationHost
 * from app.receive2 and wires it to the current system navigator through a
 * SystemNavigatorActionHandler.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.receive2.NavigationHost as SystemNavigatorScreen
import app.navigation.local.LocalSystemNavigator

object NavGraphSingletons {

    val composableInstance: @Composable AnimatedContentScope.(
        NavBackStackEntry
    ) -> Unit = { _ ->
        val systemNavigator = LocalSystemNavigator.current

        SystemNavigatorScreen(
            navigator = SystemNavigatorActionHandler(systemNavigator),
        )
    }
}
