/*
 * Renders InputPersonalInfoScreen only after confirming the shared PrepaidCardViewModel already
 * holds an issuance DTO. The ViewModel is resolved through PrepaidCardViewModels against the
 * routeKey back stack entry, so it is the same instance other screens in that flow use. The DTO is
 * only checked, not handed on; the handler gets a CloseDialogAction over the current FocusManager,
 * the NavController, the Context and the system navigator local.
 */
package app.prepaid.nav

import app.onboarding.state.InputPersonalInfoScreen
import app.onboarding.state.NavigationEvent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.locals.LocalCallbacks as LocalSystemNavigator

/**
 * プリペイドカード発行フローのアクティベーション画面のComposable。
 *
 * 表示前に共有ViewModelに発行DTOがあることを確認する。
 */
internal class PrepaidCardCheckComposable(
    private val navController: NavController,
    private val routeKey: String
) {

    /** アクティベーション画面を表示する。DTOが未設定ならIllegalArgumentExceptionを投げる。 */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Resolution fails if routeKey is not on the back stack.
        val viewModel: PrepaidCardViewModel =
            PrepaidCardViewModels.provideCardViewModel(entry, navController, routeKey)
        // Throws IllegalArgumentException on a null DTO before anything is composed.
        requireNotNull(viewModel.cardIssuanceDto)
        // A new handler is built on every recomposition.
        InputPersonalInfoScreen(
            PrepaidActivationActionHandler<NavigationEvent>(
                CloseDialogAction(LocalFocusManager.current),
                navController,
                LocalContext.current,
                LocalSystemNavigator.current
            )
        )
    }
}
