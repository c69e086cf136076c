/*
 * Two PIN screens share PinField. PinInputScreen forwards a four-digit PIN as Submit, and the help
 * button as OpenUrl, to its observer; it has no view model. PinConfirmScreen passes the PIN to
 * PinConfirmViewModel.confirm. It shows the mismatch message while data is false and the error
 * dialog while an exception is set.
 */
package app.card.pin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.card.prepaid.PrepaidCardAction
import app.dialog.AlertDialog
import app.help.HelpLink
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.ui.PrimaryButton
import app.ui.text.InputCodeField
import app.ui.text.InputPatterns

/** A card PIN: four digits. */
fun isPinCode(text: String) = text.length == 4 && text.all { it in '0'..'9' }

@Composable
private fun PinField(title: String, onSubmit: (String) -> Unit, onHelp: () -> Unit, error: String? = null) {
    // Each screen's field keeps its own PIN, saved across configuration changes.
    var pin by rememberSaveable { mutableStateOf("") }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(title)
        // Input that does not match the digits pattern is ignored; the cells are masked.
        InputCodeField(length = 4, code = pin, masked = true, onChangeCode = { if (InputPatterns.digitsPattern.matches(it)) pin = it })
        error?.let { Text(it) }
        // Enabled only at exactly four digits.
        PrimaryButton(AnnotatedString("次へ"), enabled = isPinCode(pin), onClick = { onSubmit(pin) })
        PrimaryButton(AnnotatedString("暗証番号について"), onClick = onHelp)
    }
}

/** The card PIN, entered once; the confirm screen asks for it again. */
@Composable
fun PinInputScreen(navigator: NavigationObserver<PinInputAction>) {
    PinField("カードの暗証番号を設定", { navigator.onAction(PinInputAction.Submit(it)) }, { navigator.onAction(PinInputAction.OpenUrl(HelpLink.AboutPIN)) })
}

/** The PIN entered again; when both match it is set on the application. */
@Composable
fun PinConfirmScreen(navigator: NavigationObserver<PrepaidCardAction>) {
    val viewModel = hiltViewModel<PinConfirmViewModel>()
    val state by viewModel.uiState.collectAsState()
    // The message shows only when data is exactly false; null (nothing checked yet) or true shows
    // none.
    PinField(
        "確認のためもう一度入力",
        viewModel::confirm,
        { navigator.onAction(PrepaidCardAction.OpenUrl(HelpLink.AboutPIN)) },
        "暗証番号が一致しません".takeIf { state.data == false },
    )
    // Both dialog buttons call dismissError.
    state.exception?.let { AlertDialog(it, { viewModel.dismissError() }, { viewModel.dismissError() }) }
    navigator.bindVM(viewModel)
}
