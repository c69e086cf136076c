/*
 * Navigates to the entrance route, popping the back stack down to the flow route through
 * NavigateToFlowReplacing.
 */
package dorvaLin

import androidx.navigation.NavController

class NavigateToEntranceAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            route = DorvaLinRoute.Entrance.getFullRoute(),
            builder = NavigateToFlowReplacing
        )
    }
}
