/*
 * Draws the wallet home body from a UiState, picking what to show by the kind of its data. A login
 * prompt appears when login is needed. On success, the body and the sheet host are drawn with
 * actions built from the shared HomeEvents, the top-up callback and the balance-visibility state.
 * Any other data, including none, draws nothing.
 */
package wallet.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dialog.DialogModel
import app.navigation.Defaults
import app.navigation.UiState
import kotlinx.coroutines.CoroutineScope
import navigation.Navigator

internal class WalletHomeContentLambda(
    private val navigator: Navigator,
    private val isBalanceVisible: MutableState<Boolean>,
    private val uiState: UiState<WalletHomeState, DialogModel>,
    private val viewModel: HomeEvents,
    private val onTopUp: (Boolean) -> Unit,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        when (val data = uiState.data) {
            WalletHomeState.NeedLoginState -> {
                LoginPrompt(onClick = viewModel.emailVerifyAction())
            }

            is WalletHomeState.SuccessState -> {
                WalletHomeBody(
                    data = data,
                    events = viewModel,
                    onTopUpEmailVerification = remember(onTopUp, data) {
                        EmailVerificationTopUpAction(onTopUp, data)
                    },
                    onTopUpPhoneNumberVerification = remember(onTopUp, data) {
                        PhoneNumberVerificationTopUpAction(onTopUp, data)
                    },
                )
                WalletSheetHost(
                    isPopupVisible = data.showAppPopup,
                    isDialogVisible = data.showAppDialog,
                    isBalanceVisible = isBalanceVisible.value,
                    events = viewModel,
                    showAppPopup = remember { FlagResetAction(isBalanceVisible) },
                    showAppDialog = StateAwaitLauncher(navigator, scope),
                )
            }

            null -> Defaults.emptyAction

            else -> {}
        }
    }
}
