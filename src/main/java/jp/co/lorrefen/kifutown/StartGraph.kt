package jp.co.lorrefen.kifutown

import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.browser.openLink
import app.help.HelpLink
import app.navigation.EventListener
import app.navigation2.ActivityComposableScreen
import app.navigation2.ComposableNavigatorScreen
import app.reward.addRewardRoute
import app.navigation3.addLicenseRoute
import app.navigation3.addOnboardingGraph
import app.restricted.Navigator
import app.restricted.showRestricted
import maintenance.showMaintenance

/** The routes of the app's start: the splash screen and the screens it leads to. */
fun NavGraphBuilder.addStartGraph(navController: NavHostController, deepLinks: EventListener) {
    // The screen classes are composable function types; they are called directly, since Compose
    // gives such a class no Function4 bridge for the NavHost to call.
    composable("splash") { ActivityComposableScreen(navController, deepLinks)(this, it) }
    // The app home feed, where the splash leads; its cards and banner open their links.
    composable("home") { ComposableNavigatorScreen(deepLinks)(this, it) }
    addRewardRoute(navController)
    composable(
        "maintenance?maintenance_text={maintenance_text}",
        arguments = listOf(navArgument("maintenance_text") { type = NavType.StringType; nullable = true }),
    ) { showMaintenance(it.arguments?.getString("maintenance_text")) }
    composable("invalid_user") {
        val context = LocalContext.current
        showRestricted(object : Navigator {
            override val onNavigate: (HelpLink) -> Unit = { link -> context.openLink(link) }
        })
    }
    addOnboardingGraph(navController)
    addLicenseRoute(navController)
}
