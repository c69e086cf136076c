/*
 * Shows PinConfirmScreen driven by a PrepaidCardActionHandler typed on PrepaidCardAction. It uses
 * no shared ViewModel or issuance DTO, so it has no precondition on earlier flow state; the
 * handler gets a HideDialogAction over the current FocusManager, the NavController, the Context
 * and both navigator locals.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.locals.LocalCallbacks as LocalSystemNavigator
import app.card.pin.PinConfirmScreen
import app.card.prepaid.PrepaidCardAction

/** プリペイドカード画面のComposable。 */
internal class PrepaidCardTopUpComposable(private val navController: NavController) {

    /** 遷移先とフォーカス解除アクションをハンドラ経由で渡して画面を表示する。 */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Nothing is remembered, so each recomposition builds a new handler from the current
        // locals.
        PinConfirmScreen(
            PrepaidCardActionHandler<PrepaidCardAction>(
                HideDialogAction(LocalFocusManager.current),
                navController,
                LocalContext.current,
                LocalBackNavigator.current,
                LocalSystemNavigator.current
            )
        )
    }
}
