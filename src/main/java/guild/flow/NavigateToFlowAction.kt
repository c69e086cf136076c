/*
 * Pops the back stack down to the Flow destination, keeping Flow itself on top.
 */
package guild.flow

import androidx.navigation.NavController

/**
 * FlowScreenまでバックスタックを戻すアクション
 */
class NavigateToFlowAction(
    private val navController: NavController
): Function0<Unit> {
    override fun invoke() {
        navController.popBackStack(GuildFlowRoute.Flow.path(), false)
    }
}
