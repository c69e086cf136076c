/*
 * Acts as the content of the campaign finish destination. CampaignScreen receives a
 * FinishNavigationHandler built from this object's context, click holder, callbacks and onFinish.
 */
package app.campaign.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.campaign2.CampaignScreen
import app.campaign2.CampaignAction
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import androidx.compose.animation.AnimatedContentScope

class FinishScreen(
    private val context: Context,
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val onFinish: () -> Unit,
) {
    /**
     * Neither scope nor entry is read, so the output depends only on the constructor values.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The handler is not wrapped in remember, so a fresh one is built on each recomposition.
        CampaignScreen(
            FinishNavigationHandler<CampaignAction>(
                context,
                navigator,
                actions,
                onFinish
            )
        )
    }
}
