/*
 * Shows CreateCardScreen for one navigation destination, driven by a
 * PrepaidClearStackActionHandler typed on ApplyAction. The handler gets the route-navigation
 * lambda given to the constructor plus the current values of LocalBackNavigator and of the
 * composition local imported as LocalSystemNavigator. No shared ViewModel or issuance data is
 * involved, so this screen can be composed without any prior step in the flow having stored state.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.cardrequest.CreateCardScreen
import app.cardrequest.ApplyAction
import app.locals.LocalCallbacks as LocalSystemNavigator

/**
 * プリペイドカード発行フローのカード画面のComposable。
 *
 * ハンドラは [navigateWithClearingRouteStack] でバックスタックをpopしつつ遷移する。
 */
internal class NavigateClearingStackComposable(
    private val navigateWithClearingRouteStack: (String) -> Unit
) {

    /** 遷移コールバックをハンドラ経由で渡して画面を表示する。 */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Nothing is remembered, so each recomposition builds a new handler holding the locals'
        // current values.
        CreateCardScreen(
            PrepaidClearStackActionHandler<ApplyAction>(
                navigateWithClearingRouteStack,
                LocalBackNavigator.current,
                LocalSystemNavigator.current
            )
        )
    }
}
