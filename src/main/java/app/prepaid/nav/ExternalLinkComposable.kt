package app.prepaid.nav

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.LocalBackNavigator
import app.navigation.LocalSystemNavigator
import app.identityverification.showNavigator

class ExternalLinkComposable(
    val route: String,
    val navController: NavController,
    val onNavigate: (String) -> Unit
) {

  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    val controller = navController
    // requireNotNull throws IllegalArgumentException when the view model has no issuance DTO,
    // since every route needs its id.
    val dto =
        requireNotNull(
            provideCardViewModel(
                    entry = entry, navController = controller, route = route)
                .cardIssuanceDto)
    val context = LocalContext.current
    val systemNavigator = LocalSystemNavigator.current
    val backNavigator = LocalBackNavigator.current

    // systemNavigator is named but stays in its own position, which lets the positional arguments
    // after it compile.
    showNavigator(
        ExternalLinkActionHandler(
            context, controller, backNavigator, systemNavigator = systemNavigator, dto, onNavigate))
  }
}
