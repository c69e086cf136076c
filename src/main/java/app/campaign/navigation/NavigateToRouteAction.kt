/*
 * Navigates to a given route string, first clearing back-stack entries above the campaign flow
 * destination.
 */
package app.campaign.navigation

import androidx.navigation.NavController

class NavigateToRouteAction(private val navController: NavController) : (String) -> Unit {
    override fun invoke(nextRoute: String) {
        navController.navigate(nextRoute) {
            NavigateToFlowConfig(this)
        }
    }
}
