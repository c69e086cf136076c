/*
 * Renders the withdrawal screen with a Hilt-provided WithdrawViewModel behind a two-step
 * confirmation. A saveable toggle must be on before the withdraw button is enabled, and the button
 * only opens a dialog whose confirm callback calls withdraw. The view model's withdrawing flag
 * disables the button while a request runs. Any exception in its state is shown as a dialog that
 * resets the state on either button, and the navigator is bound to the same view model on each
 * composition.
 */
package app.withdrawal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.navigation.NavigationObserver
import app.navigation.TextButtonDefaultColors
import app.navigation.VerticalSpacer
import app.navigation.bindVM
import app.navigation.resetState
import app.text.StringTexts
import leave.prepare.WithdrawAction
import leave.prepare.WithdrawViewModel

/** Test tags of the withdrawal screen. */
object WithdrawalTags {
    const val TITLE = "withdrawal_title"
    const val CONFIRMATION_TOGGLE = "withdrawal_confirmation_toggle"
}

/** The last step of leaving: the user confirms with the toggle, then once more in a dialog. */
@Composable
fun WithdrawalScreen(navigator: NavigationObserver<WithdrawAction>) {
    val vm = hiltViewModel<WithdrawViewModel>()
    val withdrawing by vm.withdrawing.collectAsState()
    val error = vm.state.collectAsState().value.exception
    // rememberSaveable keeps the toggle and the open dialog across configuration changes, so a
    // rotation doesn't clear the user's confirmation.
    var confirmed by rememberSaveable { mutableStateOf(false) }
    var asking by rememberSaveable { mutableStateOf(false) }
    LazyColumn(contentPadding = PaddingValues(vertical = 24.dp)) {
        item {
            Column(Modifier.padding(horizontal = 24.dp)) {
                WithdrawalTitle("退会手続き")
                VerticalSpacer(16)
            }
        }
        // What to do before going on: check what follows, then turn the toggle on.
        item(content = WithdrawalContents.confirmationContent)
        item {
            Column(Modifier.padding(horizontal = 24.dp)) {
                Text("退会すると、アカウントと残高、これまでの履歴はすべて失われます。")
                VerticalSpacer(16)
                ConfirmToggle(confirmed) { confirmed = it }
                VerticalSpacer(24)
                // The button is enabled only when confirmed is true and withdrawing is false, so
                // with the toggle on but a request running it stays disabled.
                TextButtonDefaultColors(StringTexts.of("退会する"), enabled = confirmed && !withdrawing, onClick = { asking = true })
            }
        }
    }
    // asking is cleared before withdraw is called, so the dialog closes on confirm; dismissing
    // only closes it.
    if (asking) AlertDialog(WithdrawalDialogTexts, { asking = false; vm.withdraw() }, { asking = false })
    error?.let { AlertDialog(it, { vm.uiState.resetState() }, { vm.uiState.resetState() }) }
    navigator.bindVM(vm)
}
