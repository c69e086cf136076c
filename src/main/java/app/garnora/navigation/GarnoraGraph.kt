/*
 * Registers the game's routes on the nav graph. Each screen gets an anonymous `NavigationObserver`
 * whose `onNavigate` only forwards to `onAction`, and `onAction` maps each action to a
 * `navController.navigate` call. A game runs from the entrance to home, then to
 * `garnora/play/{id}`, then to a win, draw or lose route, and from there either into the next play
 * route or back to home or the entrance. Most moves pop their own route with `inclusive = true`,
 * so pressing back never returns to a finished round or result. Routes that pop to home or the
 * entrance clear everything above them before pushing a fresh copy.
 */
package app.garnora.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.garnora.GarnoraOutcome
import app.garnora.ResultKtLike
import app.garnora.ui.GameRoute
import app.garnora.ui.CodeListEntry as LoseAction
import app.garnora.cutin.NavigationHost
import app.locals.LocalCallbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.battle.ui.showBattleNavigator
import app.battle.ui.CodeListEntry as WinAction
import android.net.Uri
import app.result.GarnoraAction
import app.result.GarnoraCongratsRoute
import jp.AppNavHost
import jp.NavAction
import garnora.entrance.EntranceScreen
import garnora.entrance.ItemDetail
import garnora.home.GarnoraHomeScreen
import garnora.home.HomeAction
import app.coupon.navigation.CouponDestination
import app.coupon.ui.CouponScreen
import androidx.compose.foundation.lazy.rememberLazyListState

/** The game's routes: the entrance, its home, a game's play and the results. */
fun NavGraphBuilder.addGarnoraGraph(navController: NavController) {
    // The entrance leads home, into a game already under way, or to the LINE login.
    composable("garnora/entrance") {
        EntranceScreen(object : NavigationObserver<ItemDetail> {
            override fun onNavigate(action: ItemDetail) = onAction(action)
            override fun onAction(action: ItemDetail) = when (action) {
                ItemDetail.NavigateHome -> navController.navigate("garnora/home")
                is ItemDetail.ContinueGame -> navController.navigate("garnora/play/${action.gameId}")
                ItemDetail.NavigateLogin -> navController.navigate("line_login")
                // These two actions leave the navigation unchanged.
                ItemDetail.ShowInfo, ItemDetail.ShowDetail -> Unit
            }
        })
    }
    composable("garnora/home") {
        GarnoraHomeScreen(object : NavigationObserver<HomeAction> {
            override fun onNavigate(action: HomeAction) = onAction(action)
            override fun onAction(action: HomeAction) = when (action) {
                is HomeAction.OpenGame -> navController.navigate("garnora/play/${action.gameId}")
                // Pops the existing entrance and everything above it, then pushes a fresh
                // entrance, so only one entrance is left on the stack.
                HomeAction.RestartEntranceAction -> navController.navigate("garnora/entrance") { popUpTo("garnora/entrance") { inclusive = true } }
                HomeAction.OpenItems -> navController.navigate("garnora/items")
            }
        })
    }
    // The items route shows the coupon list and goes back only by popping itself.
    composable("garnora/items") {
        CouponScreen(object : NavigationObserver<CouponDestination> {
            override fun onNavigate(action: CouponDestination) = onAction(action)
            override fun onAction(action: CouponDestination) = when (action) {
                // The `let` drops `popBackStack`'s Boolean, so this branch yields `Unit` like the
                // other routes.
                CouponDestination.Back -> navController.popBackStack().let { }
            }
        }, rememberLazyListState())
    }
    // The play route takes the game id from its own path argument `game_id`.
    composable("garnora/play/{game_id}") {
        NavigationHost(object : NavigationObserver<ResultKtLike> {
            override fun onNavigate(action: ResultKtLike) = onAction(action)
            // A win or a draw takes the game id from the outcome. A loss carries none, so the lose
            // route reuses this route's own `game_id`. Each result replaces the play entry.
            override fun onAction(action: ResultKtLike) = when (action) {
                // Leaving a game pops back to a single home entry.
                ResultKtLike.Quit -> navController.navigate("garnora/home") { popUpTo("garnora/home") { inclusive = true } }
                is ResultKtLike.Result -> navController.navigate(when (val outcome = action.outcome) {
                    is GarnoraOutcome.Won -> "garnora/win/${outcome.gameId}"
                    is GarnoraOutcome.Draw -> "garnora/draw/${outcome.gameId}"
                    is GarnoraOutcome.Lost -> "garnora/lose/${it.arguments?.getString("game_id")}"
                }) { popUpTo("garnora/play/{game_id}") { inclusive = true } }
            }
        })
    }
    // The draw screen is built with two moves: into the given game's play route in place of the
    // draw entry, or back to home. The function it returns is then called with this composable
    // scope and back-stack entry.
    composable("garnora/draw/{game_id}") {
        // The callbacks come from the composition local; the click holder wraps their `onPrimary`.
        val callbacks = LocalCallbacks.current
        GarnoraNavHostComposable(navController, callbacks, ClickHandlerHolder(callbacks::onPrimary),
            { gameId -> navController.navigate("garnora/play/$gameId") { popUpTo("garnora/draw/{game_id}") { inclusive = true } } },
            { navController.navigate("garnora/home") { popUpTo("garnora/home") { inclusive = true } } })(this, it)
    }
    // The win screen's actions are handled as follows.
    composable("garnora/win/{game_id}") {
        showBattleNavigator(object : NavigationObserver<WinAction> {
            override fun onNavigate(action: WinAction) = onAction(action)
            // `Share` runs the text through `Uri.encode`, with null becoming an empty string, so
            // characters such as `&` or `?` cannot break the query. For example, `a&b` becomes
            // `a%26b`. `amount` is put in as it is. `Share`, `Overflow` and `Next` each replace
            // the win entry.
            override fun onAction(action: WinAction) = when (action) {
                is WinAction.Share -> navController.navigate("garnora/congrats?share_text=${Uri.encode(action.text.orEmpty())}&amount=${action.amount}") { popUpTo("garnora/win/{game_id}") { inclusive = true } }
                is WinAction.Overflow -> navController.navigate("garnora/congrats_expensive?amount=${action.amount}") { popUpTo("garnora/win/{game_id}") { inclusive = true } }
                is WinAction.Next -> navController.navigate("garnora/play/${action.next}") { popUpTo("garnora/win/{game_id}") { inclusive = true } }
                // Login is pushed on top of the win entry, so going back returns to it.
                WinAction.Login -> navController.navigate("login/flow")
                WinAction.Close -> navController.navigate("garnora/home") { popUpTo("garnora/home") { inclusive = true } }
                // The popup's end needs no navigation.
                WinAction.PopupActionDone -> Unit
            }
        })
    }
    // `share_text` and `amount` arrive as query arguments filled in by the win route.
    composable("garnora/congrats?share_text={share_text}&amount={amount}") {
        val callbacks = LocalCallbacks.current
        GarnoraCongratsRoute(object : NavigationObserver<GarnoraAction> {
            override fun onNavigate(action: GarnoraAction) = onAction(action)
            override fun onAction(action: GarnoraAction) = when (action) {
                GarnoraAction.RestartEntrance -> navController.navigate("garnora/entrance") { popUpTo("garnora/entrance") { inclusive = true } }
                // `onDismiss()` returns a function, and the second pair of parentheses calls it.
                // Both app actions do the same thing.
                GarnoraAction.ResetApp, GarnoraAction.RestartApp -> callbacks.onDismiss()()
            }
        })
    }
    // The congratulations route for a large prize hosts `AppNavHost`; going up returns to a fresh
    // entrance.
    composable("garnora/congrats_expensive?amount={amount}") {
        val callbacks = LocalCallbacks.current
        AppNavHost(object : NavigationObserver<NavAction> {
            override fun onNavigate(action: NavAction) = onAction(action)
            override fun onAction(action: NavAction) = when (action) {
                // Pops back to a single entrance entry, as the home route's restart does.
                NavAction.Up -> navController.navigate("garnora/entrance") { popUpTo("garnora/entrance") { inclusive = true } }
                // As on the other congratulations route, the function returned by `onDismiss()` is
                // called.
                NavAction.ResetApp, NavAction.RestartApp -> callbacks.onDismiss()()
            }
        })
    }
    // The lose screen can close to home, go back to the entrance, or restart.
    composable("garnora/lose/{game_id}") {
        GameRoute(object : NavigationObserver<LoseAction> {
            override fun onNavigate(action: LoseAction) = onAction(action)
            override fun onAction(action: LoseAction) = when (action) {
                // Closing pops back to a single home entry.
                LoseAction.Close -> navController.navigate("garnora/home") { popUpTo("garnora/home") { inclusive = true } }
                // Returning to the start pops back to a single entrance entry.
                LoseAction.BackToStart -> navController.navigate("garnora/entrance") { popUpTo("garnora/entrance") { inclusive = true } }
                is LoseAction.Restart -> navController.navigate("garnora/play/${action.gameId}") { popUpTo("garnora/lose/{game_id}") { inclusive = true } }
            }
        })
    }
}
