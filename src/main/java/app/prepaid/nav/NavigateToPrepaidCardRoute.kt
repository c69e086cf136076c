/*
 * Renders CompleteActivationScreen, imported as PrepaidCardScreen, and wraps the injected
 * navigateToPrepaidCard callback in a NavigateToPrepaidCardHandler; the back stack entry is
 * unused.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.card.activation.CompleteActivationScreen as PrepaidCardScreen

class NavigateToPrepaidCardRoute(
    private val navigateToPrepaidCard: () -> Unit,
) {
    val composableInstance: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
        PrepaidCardScreen(
            navigationHandler = NavigateToPrepaidCardHandler(navigateToPrepaidCard),
        )
    }
}
