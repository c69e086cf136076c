/*
 * Shows PinInputScreen with a PinInputActionHandler built from the issuance DTO held in the
 * flow-wide PrepaidCardViewModel. The ViewModel is looked up against the routeKey back stack
 * entry, so the DTO is whatever an earlier screen saved into that shared SavedStateHandle. The
 * handler also receives a ResetDialogAction over the current FocusManager, the NavController, the
 * Context and both navigator locals.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.locals.LocalCallbacks as LocalSystemNavigator
import app.card.pin.PinInputScreen
import app.card.pin.PinInputAction

/** 共有ViewModelの発行DTOを使うプリペイドカード画面のComposable。 */
internal class PrepaidCardDismissComposable(
    private val navController: NavController,
    private val routeKey: String
) {

    /** 発行DTOとフォーカス解除アクションをハンドラに渡して画面を表示する。DTOが未設定ならIllegalArgumentExceptionを投げる。 */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Fails if routeKey is not currently on the back stack.
        val viewModel: PrepaidCardViewModel =
            PrepaidCardViewModels.provideCardViewModel(entry, navController, routeKey)
        // The getter reads SavedStateHandle on each access, so every recomposition re-checks and
        // may throw.
        val issuanceDto = requireNotNull(viewModel.cardIssuanceDto)
        // The DTO passed here is the one read during this composition.
        PinInputScreen(
            PinInputActionHandler<PinInputAction>(
                ResetDialogAction(LocalFocusManager.current),
                navController,
                issuanceDto,
                LocalContext.current,
                LocalBackNavigator.current,
                LocalSystemNavigator.current
            )
        )
    }
}
