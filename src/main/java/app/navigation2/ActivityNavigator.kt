/*
 * Maps each LaunchNavigation action from the splash screen to one effect: a NavHostController
 * route change, a browser link, finishing the activity, a deep-link event or a system callback.
 * Callbacks methods are delegated to systemNavigator, so onPrimary and onDismiss here resolve to
 * it. onNavigate simply forwards to onAction.
 */
package app.navigation2

import android.app.Activity
import android.net.Uri
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import app.browser.openLink
import app.help.HelpLink
import app.navigation.Callbacks
import app.navigation.EventListener
import app.navigation.NavigationObserver
import splash.LaunchNavigation

class ActivityNavigator(
    private val activity: Activity,
    private val systemNavigator: Callbacks,
    private val navHostController: NavHostController,
    private val deepLinkNavigator: EventListener
) : Callbacks by systemNavigator, NavigationObserver<LaunchNavigation> {
    override fun onNavigate(navigateAction: LaunchNavigation) {
        onAction(navigateAction)
    }

    override fun onAction(action: LaunchNavigation) {
        when (action) {
            is LaunchNavigation.Reset -> onPrimary().invoke()
            is LaunchNavigation.ChromeTab -> activity.openLink(htmlLink = action.url)
            is LaunchNavigation.InvalidUser -> {
                // Pops back to kifutown_nav_graph, keeping it, before showing invalid_user.
                navHostController.navigate("invalid_user", KifutownNavAction)
            }
            is LaunchNavigation.Maintenance -> {
                val url = action.url
                // A null url gives the bare maintenance route. Otherwise the url is URI-encoded
                // into maintenance_text, so characters like & or / stay inside one argument.
                val route =
                    if (url == null) "maintenance" else "maintenance?maintenance_text=${Uri.encode(url)}"
                navHostController.navigate(route, NavigateToKifutown)
            }
            is LaunchNavigation.Main -> {
                // Removes splash from the back stack, so going back from home does not return to
                // it.
                navHostController.navigate("home", NavigateToSplash)
            }
            is LaunchNavigation.Restart -> onDismiss().invoke()
            is LaunchNavigation.Finish -> activity.finish()
            is LaunchNavigation.Onboarding ->
                navHostController.navigate("onboarding_flow", navOptions(SplashNavOptions))
            is LaunchNavigation.DeepLink -> deepLinkNavigator.onEvent(action.deepLinkType)
            is LaunchNavigation.TermOfService -> activity.openLink(htmlLink = HelpLink.ServiceAgreement)
            is LaunchNavigation.Store -> activity.openLink(htmlLink = HelpLink.OtherLink(uri = Uri.parse(action.url)))
        }
    }

}
