package app.garnora.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.garnora.ResultKtLike
import app.garnora.cutin.NavigationHost
import app.navigation.NavigationObserver
import garnora.entrance.EntranceScreen
import garnora.entrance.ItemDetail
import garnora.home.GarnoraHomeScreen
import garnora.home.HomeAction

/** The game's routes: the entrance, its home, a game's play and the results. */
fun NavGraphBuilder.addGarnoraGraph(navController: NavController) {
    composable("garnora/entrance") {
        EntranceScreen(object : NavigationObserver<ItemDetail> {
            override fun onNavigate(action: ItemDetail) = onAction(action)
            override fun onAction(action: ItemDetail) = when (action) {
                ItemDetail.NavigateHome -> navController.navigate("garnora/home")
                is ItemDetail.ContinueGame -> navController.navigate("garnora/play/${action.gameId}")
                ItemDetail.NavigateLogin -> navController.navigate("line_login")
                ItemDetail.ShowInfo, ItemDetail.ShowDetail -> Unit
            }
        })
    }
    composable("garnora/home") {
        GarnoraHomeScreen(object : NavigationObserver<HomeAction> {
            override fun onNavigate(action: HomeAction) = onAction(action)
            override fun onAction(action: HomeAction) = when (action) {
                is HomeAction.OpenGame -> navController.navigate("garnora/play/${action.gameId}")
                HomeAction.RestartEntranceAction -> navController.navigate("garnora/entrance") { popUpTo("garnora/entrance") { inclusive = true } }
            }
        })
    }
    composable("garnora/play/{game_id}") {
        NavigationHost(object : NavigationObserver<ResultKtLike> {
            override fun onNavigate(action: ResultKtLike) = onAction(action)
            override fun onAction(action: ResultKtLike) = when (action) {
                ResultKtLike.Quit -> navController.navigate("garnora/home") { popUpTo("garnora/home") { inclusive = true } }
                // The result screens (app/battle, app/challenge, app/garnora/ui) are not in the
                // build yet: the play screen keeps showing the round's result.
                is ResultKtLike.Result -> Unit
            }
        })
    }
}
