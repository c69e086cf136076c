/*
 * Draws the receipt list from the view model's uiState inside a titled scaffold. It shows the rows
 * while data is present, a server-error dialog whose buttons retry or go back on failure, and uses
 * load as the retry handler. Navigation leaves through actionHandler, which is bound to the view
 * model's events.
 */
package wallet.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.dialog.DialogPresets
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.receipt.model.showReceiptItem
import wallet.home.ReceiptHistoryState
import app.receipt.model.showReceiptEmpty

/** 取引履歴: every receipt of the list type, newest first; a tap opens its detail. */
@Composable
fun WalletListScreen(actionHandler: NavigationObserver<WalletListAction>) {
    val viewModel: ReceiptListViewModel = hiltViewModel()
    // collectAsState recomposes the screen on each state change.
    val uiState by viewModel.uiState.collectAsState()
    showTitledContent(
        uiState,
        title = { Text("取引履歴") },
        actions = { IconButton(onClick = viewModel::onUp) { Icon(Icons.Filled.ArrowBack, contentDescription = null) } },
        mainContent = {
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                // Null data, meaning nothing has loaded yet, draws no rows and no empty note; only
                // a loaded but empty list shows the empty state.
                val receipts = uiState.data.orEmpty()
                if (receipts.isEmpty() && uiState.data != null) ReceiptHistoryState.Empty.showReceiptEmpty()
                receipts.forEach { it.showReceiptItem(viewModel::onReceiptClick) }
            }
        },
        errorContent = { AlertDialog(DialogPresets.serverErrorDialog, { viewModel.load() }, { viewModel.onUp() }) },
        onRetry = viewModel::load,
    )
    // Connects the view model's navigation events, such as ReceiptDetail from a row tap, to the
    // caller's handler.
    actionHandler.bindVM(viewModel)
}
