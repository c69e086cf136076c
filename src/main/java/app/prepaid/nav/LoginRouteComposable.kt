package app.prepaid.nav

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.LocalBackNavigator
import app.navigation.LocalSystemNavigator
import app.wallet.issuerealcard.IssueRealCardEntranceScreen

/**
 * Destination content for the real-card entrance screen. createLoginRoute is passed through
 * unchanged and may be called with null.
 */
class LoginRouteComposable(
    val route: String,
    val navController: NavController,
    val createLoginRoute: (String?) -> String
) {

  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // The view model is obtained from the back stack entry, the controller and this destination's
    // route.
    val viewModel = provideCardViewModel(entry, navController, route)
    val systemNavigator = LocalSystemNavigator.current
    val backNavigator = LocalBackNavigator.current

    IssueRealCardEntranceScreen(
        IssueRealCardEntranceParams(
            navController, backNavigator, systemNavigator, viewModel, createLoginRoute))
  }
}
