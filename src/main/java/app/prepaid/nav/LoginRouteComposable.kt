/*
 * Composable entry for the issue-real-card entrance screen. It resolves the card view model and
 * the system callbacks, then passes both to a NavActionHandler along with the controller and the
 * createLoginRoute builder. Unlike the other destinations, it does not require an issuance DTO.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.locals.LocalCallbacks as LocalSystemNavigator
import app.navigation.ClickHandlerHolder
import wallet.issuerealcard.IssueRealCardEntranceScreen

class LoginRouteComposable(
    val route: String,
    val navController: NavController,
    val createLoginRoute: (String?) -> String
) {

  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // The whole view model is handed to NavActionHandler instead of only its DTO.
    val viewModel = PrepaidCardViewModels.provideCardViewModel(entry, navController, route)
    val systemNavigator = LocalSystemNavigator.current
    val backNavigator = ClickHandlerHolder(systemNavigator::onPrimary)

    IssueRealCardEntranceScreen(
        NavActionHandler(
            navController, backNavigator, systemNavigator, viewModel, createLoginRoute))
  }
}
