/*
 * Returns to the campaign flow entry by popping everything above it, but not that entry.
 */
package app.campaign.navigation

import androidx.navigation.NavController

class NavigateToFlowAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(AlroTixRoute.Flow.fullPath(), false)
    }
}
