package app.navigation3

import android.content.Intent
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import app.browser.openLink
import app.licenses.LicenseNavigation
import app.licenses.MenuAction
import app.navigation.NavigationObserver
import app.onboarding.OnboardingNavHost
import app.onboarding.OnboardingPageType
import app.onboarding.OnboardingStep
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import onboarding2.OnboardingEvent
import onboarding2.OnboardingRoute
import onboarding3.Destination
import onboarding3.OnboardingNavigation

/** The first tutorial page: the start of the onboarding, popped when the web view step opens. */
object ItemDetail {
    const val route = "onboarding_flow/page1"
}

object Onboarding2Destination {
    const val route = "onboarding_flow/page2"
}

/**
 * The step after the second page. The code has no web page for it; it goes on with the intro page,
 * which leads to the push-permission request and then home.
 */
object WebViewDestination {
    const val route = "onboarding_flow/intro"
}

private const val PUSH_PERMISSION_ROUTE = "onboarding_flow/push_permission"

object PopUpToBuilderLambda : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}

/** The graph the splash screen opens on a first run ("onboarding_flow"); its end leads home. */
fun NavGraphBuilder.addOnboardingGraph(navController: NavHostController) {
    navigation(startDestination = ItemDetail.route, route = "onboarding_flow") {
        val steps = NavigateActionHandler<OnboardingStep>(navController)
        composable(ItemDetail.route) { OnboardingNavHost(steps, OnboardingPageType.Onboarding1) }
        composable(Onboarding2Destination.route) { OnboardingNavHost(steps, OnboardingPageType.Onboarding2) }
        composable(WebViewDestination.route) {
            OnboardingRoute(object : NavigationObserver<OnboardingEvent> {
                override fun onNavigate(action: OnboardingEvent) = onAction(action)
                override fun onAction(action: OnboardingEvent) = navController.navigate(PUSH_PERMISSION_ROUTE)
            })
        }
        composable(PUSH_PERMISSION_ROUTE) {
            OnboardingNavigation(object : NavigationObserver<Destination> {
                override fun onNavigate(action: Destination) = onAction(action)
                override fun onAction(action: Destination) =
                    navController.navigate("home") { popUpTo("onboarding_flow") { inclusive = true } }
            })
        }
    }
}

/** The terms / licences menu: its links open in the browser, its last row the library list, up closes it. */
fun NavGraphBuilder.addLicenseRoute(navController: NavHostController) {
    composable("license") {
        val context = LocalContext.current
        LicenseNavigation(object : NavigationObserver<MenuAction> {
            override fun onNavigate(action: MenuAction) = onAction(action)
            override fun onAction(action: MenuAction) {
                when (action) {
                    MenuAction.Up -> navController.popBackStack()
                    is MenuAction.ChromeTab -> context.openLink(action.url)
                    MenuAction.OSSLicence -> context.startActivity(Intent(context, OssLicensesMenuActivity::class.java))
                }
            }
        })
    }
}
