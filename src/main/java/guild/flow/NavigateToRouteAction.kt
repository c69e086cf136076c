/*
 * Navigates to a given route after popping back to Flow, so the new screen sits directly above
 * Flow.
 */
package guild.flow

import androidx.navigation.NavController

/**
 * 次のルートへ遷移するアクション
 */
class NavigateToRouteAction(private val navController: NavController): Function1<String, Unit> {
    override fun invoke(nextRoute: String) {
        navController.navigate(nextRoute, NavigateToFlowRoute)
    }
}
