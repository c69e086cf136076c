/*
 * Registers two destinations. Each has a NavigationObserver that turns its screen's actions into
 * navController calls, and both leave onNavigate empty. The fund detail's purchase replaces the
 * detail with its support page.
 */
package app.donations.detail

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.browser.openLink
import app.navigation.NavigationObserver
import app.support.ui.CodeListEntry
import app.support.ui.SupportRoute
import app.nav.routes.popBackStackToHome

/**
 * A donation fund's detail (donations/{FUND_ID}) and the thanks page of a purchased donation with
 * its support image (donations/support/{DONATION_ID}).
 */
fun NavGraphBuilder.addDonationsGraph(navController: NavHostController, context: Context) {
    composable("donations/{FUND_ID}") {
        NavigatorContent(object : NavigationObserver<DonationsDetailAction> {
            override fun onNavigate(action: DonationsDetailAction) = Unit
            override fun onAction(action: DonationsDetailAction) {
                when (action) {
                    DonationsDetailAction.Up -> navController.popBackStack()
                    // Restart and Reset are handled the same way: both pop back to home.
                    DonationsDetailAction.Restart, DonationsDetailAction.Reset -> navController.popBackStackToHome()
                    is DonationsDetailAction.Login -> navController.navigate("login/flow?on_finish_destination=donations/${action.fundId}")
                    is DonationsDetailAction.ChromeTab -> context.openLink(action.url)
                    is DonationsDetailAction.Confirm -> navController.navigate("donations/support/${action.donationId}") {
                        // The detail is popped inclusively, so going back from the support page
                        // skips the purchased fund's detail.
                        popUpTo("donations/{FUND_ID}") { inclusive = true }
                    }
                }
            }
        })
    }
    composable("donations/support/{DONATION_ID}") {
        SupportRoute(object : NavigationObserver<CodeListEntry> {
            override fun onNavigate(action: CodeListEntry) = Unit
            override fun onAction(action: CodeListEntry) {
                when (action) {
                    // Home is the only support action handled, and it returns to the home screen.
                    CodeListEntry.Home -> navController.popBackStackToHome()
                }
            }
        })
    }
}
