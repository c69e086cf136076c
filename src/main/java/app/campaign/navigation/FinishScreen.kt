package app.campaign.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.campaign2.CampaignScreen
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import y0.l_2

class FinishScreen(
    private val context: Context,
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val onFinish: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: l_2, entry: NavBackStackEntry) {
        // The handler is not wrapped in remember, so a fresh one is built on each recomposition.
        CampaignScreen(
            FinishNavigationHandler<ActionMarker>(
                context,
                navigator,
                actions,
                onFinish
            )
        )
    }
}
