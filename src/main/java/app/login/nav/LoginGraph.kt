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

/** The sign-in routes: login/flow (the entry), login/aid_login (the AID web auth) and line_login (LINE login). */
fun NavGraphBuilder.addLoginGraph(navController: NavHostController, context: Context, callbacks: Callbacks) {
    val up = object : ClickHandlerHolder {
        override fun onClick(): () -> Unit = { navController.popBackStack() }
    }
    composable(
        LoginRoute.Flow.toRoute(),
        arguments = listOf(navArgument("on_finish_destination", NullableArgTypeJ), navArgument("pop_up_to_route", NullableArgTypeK)),
    ) { LoginComposable(up, navController, context)(this, it) }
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
                ItemDetail.Close, ItemDetail.LoggedIn -> up.onClick()()
                is ItemDetail.ChromeTab -> context.openLink(action.link)
            }
        })
    }
}
