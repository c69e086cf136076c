/*
 * Turns login actions into navigation: dismissal runs the held click handler, an aid login action
 * navigates to the aid login route with its agree flag and the optional finish and pop-up targets,
 * and a URL action opens that address through the browser helper.
 */
package app.login.nav

import android.content.Context
import android.net.Uri
import androidx.navigation.NavHostController
import app.help.HelpLink
import app.browser.openLink
import app.login.aid.LoginAction
import app.navigation.ActionMarker
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver

internal class ActionNavigator<T : ActionMarker>(
    private val actions: ClickHandlerHolder,
    private val navController: NavHostController,
    private val onFinishDestination: String?,
    private val popUpToRoute: String?,
    private val context: Context,
) : NavigationObserver<T> {

    override fun onNavigate(route: T) = onAction(route)

    /**
     * The cast throws ClassCastException if T is any marker other than a LoginAction, and
     * onNavigate funnels here too.
     */
    override fun onAction(route: T): Unit = when (val action = route as LoginAction) {
        LoginAction.Dismiss -> actions.onClick()()
        is LoginAction.AidLogin -> {
            val uri = Uri.parse("login/aid_login")
                .buildUpon()
                .apply {
                    appendQueryParameter("is_agree", action.isAgree.toString())
                    // Null targets are left out of the query rather than written. For example,
                    // isAgree true with only a pop target of home gives
                    // login/aid_login?is_agree=true&pop_up_to_route=home.
                    if (onFinishDestination != null) {
                        appendQueryParameter("on_finish_destination", onFinishDestination)
                    }
                    if (popUpToRoute != null) {
                        appendQueryParameter("pop_up_to_route", popUpToRoute)
                    }
                }

            navController.navigate(uri.toString())
        }

        is LoginAction.Url -> context.openLink(HelpLink.OtherLink(Uri.parse(action.url)))
    }
}
