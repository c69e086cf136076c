/*
 * Navigation options that pop the entries above the Flow destination while keeping Flow.
 */
package guild.flow

import androidx.navigation.NavOptionsBuilder

/**
 * フロールートまでポップアップするナビゲーション設定
 */
object NavigateToFlowRoute: (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(GuildFlowRoute.Flow.path(), PopUpToNotInclusive)
    }
}
