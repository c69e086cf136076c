/*
 * Renders ReceiveAllViewModel's state through showTitledContent, which receives a title, a back
 * button, the main content, an error dialog and load as the retry. The main content draws nothing
 * until data has loaded. After that, the received and overLimit flags set by the view model raise
 * dialogs, and both callbacks of each dialog leave through onBack.
 */
package app.wallet.receiveall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.dialog.AlertDialog
import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.navigation.showTitledContent
import app.receive.ReceiveError
import app.text.StringTexts

/** まとめて受取り: the total of the waiting handovers and the button that receives them all. */
@Composable
fun ReceiveAllScreen(onBack: () -> Unit) {
    val viewModel: ReceiveAllViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsState()
    showTitledContent(
        uiState,
        title = { Text("まとめて受取り") },
        actions = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) } },
        mainContent = {
            val model = uiState.data ?: return@showTitledContent
            Column(Modifier.padding(16.dp)) {
                // %,d groups digits with the default locale's separator, so 12345 shows as 送金総額
                // 12,345円.
                Text("送金総額 %,d円".format(model.amount), style = MaterialTheme.typography.h6)
                Text("対象件数 ${model.count}件", style = MaterialTheme.typography.body2)
                // Enabled only while the summary allows receiving and no request is running. After
                // a successful receive the view model sets receivable to false, so the button
                // stays disabled.
                AppButton.filled(
                    Modifier.fillMaxWidth().padding(top = 24.dp),
                    AppButtonModel("まとめて受取る", AppButtonSize.Medium, viewModel::receiveAll, model.receivable && !uiState.loading),
                )
            }
            if (model.received) {
                // A text-only dialog with no title; both of its callbacks go back.
                AlertDialog(DialogModel(title = null, text = StringTexts.of("受取りが完了しました")), { onBack() }, { onBack() })
            }
            if (model.overLimit) {
                AlertDialog(ReceiveError.OverLimit, { onBack() }, { onBack() })
            }
        },
        errorContent = { AlertDialog(DialogPresets.serverErrorDialog, { onBack() }, { onBack() }) },
        onRetry = viewModel::load,
    )
}
