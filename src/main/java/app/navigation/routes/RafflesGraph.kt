package app.navigation.routes

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder

/**
 * The raffle routes under raffles/flow: the entrance (LINE check), LINE login, the home, the results,
 * and the congrats screens that the results lead to (each pops the flow back to its start first): a
 * prize paid into the wallet (raffleactions), and a prize arranged by mail (CongratsExpensive). The
 * home's retry opens the entrance again above the home (ShowRouteAction).
 */
fun NavGraphBuilder.addRafflesGraph(navController: NavController, callbacks: Callbacks) {
    val up = ClickHandlerHolder(callbacks::onPrimary)
    navigation(startDestination = RaffleRoute.Entrance.toRoute(), route = RaffleRoute.Flow.toRoute()) {
        composable(RaffleRoute.Entrance.toRoute(), content = NavigationHandlerComposable(navController, up, callbacks))
        composable(RaffleRoute.LineLogin.toRoute(), content = ContextNavigationHandlerComposable(navController, up, callbacks))
        composable(RaffleRoute.Home.toRoute(), content = ContextCallbackComposable(navController, up, callbacks, ShowRouteAction(navController)))
        composable(RaffleRoute.Result.toRoute()) {
            DestinationContent(
                navController, callbacks, up,
                { navController.navigate(RaffleRoute.Home.toRoute()) },
                { navController.navigate("login/flow?on_finish_destination=${RaffleRoute.Result.toRoute()}") },
                { navController.popBackStack() },
            )()
        }
        composable(RaffleRoute.Congrats.toRoute(), listOf(navArgument("share_text", NullableArgConfig), navArgument("amount", NullableStringArgConfig))) {
            NavigateRouteContent(navController, up, callbacks)()
        }
        composable(RaffleRoute.CongratsExpensive.toRoute()) { ActionRouteContent(navController, up, callbacks)() }
    }
}
