/*
 * Shows ApplyTaskScreen with an IssuanceFlowActionHandler combining the shared issuance DTO with
 * navigation callbacks supplied at construction. This class picks no destinations itself; it
 * forwards finishAll and the four navigate lambdas unchanged. The DTO comes from the
 * PrepaidCardViewModel owned by the routeKey back stack entry, so it must have been stored by an
 * earlier step of the flow before this screen is composed.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.norberel.ApplyTaskScreen
import app.locals.LocalCallbacks as LocalSystemNavigator

/**
 * プリペイドカード発行フロー画面のComposable。
 *
 * 発行DTOは [routeKey] のバックスタックエントリで共有されるViewModelから取得する。
 * ナビゲーションコールバックはコンストラクタで受け取る。
 */
internal class PrepaidCardIssuanceComposable(
    private val routeKey: String,
    private val navController: NavController,
    private val navigateToTopUpCreditCard: () -> Unit,
    private val navigateToTopUpSevenBank: () -> Unit,
    private val navigateToDorvaLin: () -> Unit,
    private val navigateToReward: () -> Unit,
    private val finishAll: () -> Unit
) {

    /** 発行DTOと遷移コールバックをハンドラに渡して画面を表示する。DTOが未設定ならIllegalArgumentExceptionを投げる。 */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Shared with other screens under routeKey.
        val viewModel: PrepaidCardViewModel =
            PrepaidCardViewModels.provideCardViewModel(entry, navController, routeKey)
        // A null DTO throws IllegalArgumentException and the screen is not shown.
        val issuanceDto = requireNotNull(viewModel.cardIssuanceDto)
        // Order differs from the constructor: finishAll comes right after the DTO, then the four
        // navigate callbacks. All five are () -> Unit, so check positions against the handler's
        // parameters when editing.
        ApplyTaskScreen(
            IssuanceFlowActionHandler(
                LocalContext.current,
                navController,
                LocalBackNavigator.current,
                LocalSystemNavigator.current,
                issuanceDto,
                finishAll,
                navigateToTopUpCreditCard,
                navigateToTopUpSevenBank,
                navigateToDorvaLin,
                navigateToReward
            )
        )
    }
}
