package guild.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.passwordscreen.NavigatorRoute
import y0.l_2

class SurveyComposable constructor(
    private val actions: ClickHandlerHolder,
    private val callbacks: Callbacks
) {
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun l_2.invoke(entry: NavBackStackEntry) {
        val context = LocalContext.current
        NavigatorRoute(
            provider = SurveyNavigationHandler(
                context = context,
                callbacks = callbacks,
                actions = actions)
        )
    }
}
