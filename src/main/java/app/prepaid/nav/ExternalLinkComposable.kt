/*
 * Composable entry for the external-link step. It resolves the card view model for this back stack
 * entry and requires its issuance DTO. It then reads the system callbacks from the composition and
 * hands an ExternalLinkActionHandler to showNavigator. The scope parameter is accepted but not
 * used.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.locals.LocalCallbacks as LocalSystemNavigator
import app.navigation.ClickHandlerHolder
import identityverification.IdentityVerificationScreens.showNavigator

class ExternalLinkComposable(
    val route: String,
    val navController: NavController,
    val onNavigate: (String) -> Unit
) {

  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    val controller = navController
    // requireNotNull throws IllegalArgumentException when the view model has no issuance DTO, so
    // this destination must only be reached after the DTO is set.
    val dto =
        requireNotNull(
            PrepaidCardViewModels.provideCardViewModel(
                    entry = entry, navController = controller, routeKey = route)
                .cardIssuanceDto)
    val context = LocalContext.current
    // LocalSystemNavigator is an import alias for LocalCallbacks; current reads the value provided
    // by the enclosing composition.
    val systemNavigator = LocalSystemNavigator.current
    val backNavigator = ClickHandlerHolder(systemNavigator::onPrimary)

    showNavigator(
        ExternalLinkActionHandler(
            context, controller, backNavigator, systemNavigator = systemNavigator, dto, onNavigate))
  }
}
