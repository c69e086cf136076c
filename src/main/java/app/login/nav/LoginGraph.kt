/*
 * Registers the four sign-in destinations on a NavGraphBuilder. Each one gets a navigator that
 * maps its screen's actions to popping the back stack, opening a link or calling the host's
 * callbacks. All four share one up handler, and the two LINE routes treat navigate and action
 * calls alike.
 */
package app.login.nav

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.browser.openLink
import app.login.ItemDetail
import app.login.LoginRoute
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver

/** The sign-in routes: login/flow (the entry), login/aid_login (the AID web auth) line_login and raffle_line_login (LINE login). */
fun NavGraphBuilder.addLoginGraph(navController: NavHostController, context: Context, callbacks: Callbacks) {
    // onClick returns a lambda that pops the back stack, so callers invoke it twice:
    // up.onClick()().
    val up = object : ClickHandlerHolder {
        override fun onClick(): () -> Unit = { navController.popBackStack() }
    }
    // on_finish_destination and pop_up_to_route are declared as nullable arguments of the entry
    // route.
    composable(
        LoginRoute.Flow.toRoute(),
        arguments = listOf(navArgument("on_finish_destination", NullableArgTypeJ), navArgument("pop_up_to_route", NullableArgTypeK)),
    ) { LoginComposable(up, navController, context)(this, it) }
    // The AID route adds is_agree beside the two nullable destination arguments.
    composable(
        LoginRoute.AidLogin.toRoute(),
        arguments = listOf(
            navArgument("is_agree", NonNullArgType),
            navArgument("on_finish_destination", NullableArgTypeL),
            navArgument("pop_up_to_route", NullableArgTypeM),
        ),
    ) { LoginScreen(navController, context, callbacks, FlowLauncher(navController), up)(this, it) }
    composable("line_login") {
        LoginRoute(object : NavigationObserver<ItemDetail> {
            override fun onNavigate(action: ItemDetail) = onAction(action)
            override fun onAction(action: ItemDetail) = when (action) {
                // Closing and a successful login both just pop back to the previous destination.
                ItemDetail.Close, ItemDetail.LoggedIn -> up.onClick()()
                is ItemDetail.ChromeTab -> context.openLink(action.link)
            }
        })
    }
    composable("raffle_line_login") {
        app.auth.ui.LoginScreen(object : NavigationObserver<app.auth.ui.Route> {
            override fun onNavigate(action: app.auth.ui.Route) = onAction(action)
            override fun onAction(action: app.auth.ui.Route) = when (action) {
                app.auth.ui.Route.Up, app.auth.ui.Route.Home -> up.onClick()()
                is app.auth.ui.Route.ChromeTab -> context.openLink(action.kifutownUrl)
                // ResetApp runs the host's primary callback; RestartApp on the next line runs its
                // dismiss callback.
                app.auth.ui.Route.ResetApp -> callbacks.onPrimary()()
                app.auth.ui.Route.RestartApp -> callbacks.onDismiss()()
            }
        })
    }
}
