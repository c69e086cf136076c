/*
 * Builds the composable body for one issuance route. Each time a back stack entry is shown, it
 * obtains a PrepaidCardViewModel keyed by the route and that entry, and wraps the system
 * navigator's primary callback as the back handler. It then hands both, with a cancel action and a
 * route-stack-clearing navigator, to PrepaidIssuanceScreen through one action handler.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.card.ui.PrepaidIssuanceScreen
import app.locals.LocalCallbacks as LocalSystemNavigator
import app.navigation.ClickHandlerHolder

internal fun composableRouteContent(
    route: String,
    navController: NavHostController,
    navigateWithClearingRouteStack: (String) -> Unit,
    routeProvider: (String?) -> String
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val issuanceViewModel: PrepaidCardViewModel = PrepaidCardViewModels.provideCardViewModel(
        navController = navController,
        routeKey = route,
        entry = entry,
    )
    val systemNavigator = LocalSystemNavigator.current
    val backHandler = ClickHandlerHolder(systemNavigator::onPrimary)
    val onFinishFlow: () -> Unit = navigate@{
        // This local shadows the outer route parameter, so the view model key above is unaffected.
        // The provider is called with null, and its result is navigated to without the
        // entrance-popping options.
        val route = routeProvider(null)
        navController.navigate(route)
    }
    val context = LocalContext.current
    PrepaidIssuanceScreen(
        actionHandler = PrepaidIssuanceActionHandler(
            context = context,
            backNavigator = backHandler,
            systemNavigator = systemNavigator,
            prepaidViewModel = issuanceViewModel,
            onCancel = onFinishFlow,
            onNavigate = navigateWithClearingRouteStack
        ),
    )
}
