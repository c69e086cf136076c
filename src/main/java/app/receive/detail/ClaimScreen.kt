/*
 * Shows one handover's detail and lets the user receive it. The screen reads the detail view
 * model's state and gives its handler's callbacks to each part: the back icon, the list, the
 * receive button, the completion dialog and the error dialog. The list comes from the state's
 * detail, the button appears only when the detail has a button state, and the error dialog chooses
 * its message by error type.
 */
package app.receive.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import app.help.HelpLink
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.receive.ReceiveError
import app.text.StringTexts

/** 送金詳細: one handover with its amount, title and deadline, and the button that receives it. */
@Composable
fun ClaimScreen(observer: NavigationObserver<NavigationEvent>) {
  val viewModel: DetailViewModel = hiltViewModel()
  val uiState by viewModel.uiState.collectAsState()
  val handler = viewModel.handler
  showTitledContent(
    uiState,
    title = TransferNoticeItems.detailsItem,
    actions = { IconButton(onClick = handler.dismissHandler) { Icon(Icons.Filled.ArrowBack, contentDescription = null) } },
    mainContent = {
      val detail = uiState.data ?: return@showTitledContent
      Column(Modifier.fillMaxSize()) {
        // The list takes the height the button leaves, so the button stays at the bottom however
        // long the list is.
        LazyColumn(Modifier.weight(1f).padding(horizontal = 16.dp), content = DetailListContent(detail, handler.itemSelectHandler))
        detail.buttonState?.let {
          // The button is enabled only when the handover is receivable and no call is loading, so
          // taps during a receive do nothing.
          AppButton.filled(
            Modifier.fillMaxWidth().padding(16.dp),
            AppButtonModel(it.label, AppButtonSize.Medium, handler.onClickReceive, it.receivable && !uiState.loading),
          )
        }
      }
      if (detail.isShowCompleteDialog) {
        AlertDialog(DialogModel(title = null, text = StringTexts.of("受取りが完了しました")), { handler.cancelHandler() }, { handler.cancelHandler() })
      }
    },
    // A receipt over the limit gets the receive's own message for it; other errors the server error's.
    errorContent = { error ->
      val dialog = if (error == CodeListEntry.ReceiveAmountTooLarge) ReceiveError.OverLimit else DialogPresets.serverErrorDialog
      AlertDialog(dialog, { handler.stateChangeHandler(error) }, { handler.stateChangeHandler(error) })
    },
    onRetry = handler.onRetry,
  )
  observer.bindVM(viewModel)
}

/** The handover's amount, title and deadline. */
@Composable
internal fun ClaimDetailItem(detailState: DetailModel) {
  Column {
    Text(text = detailState.title, color = Colors.SecondaryColors.secondaryContainer, style = MaterialTheme.typography.titleMedium)
    // The amount is shown with separators and the yen sign, so 12000 reads 12,000円.
    Text(text = "%,d円".format(detailState.amount), style = MaterialTheme.typography.headlineMedium)
    Text(text = "受取り期限 ${detailState.deadline}", color = Colors.SecondaryColors.secondary, style = MaterialTheme.typography.bodySmall)
  }
}

/** Opens the page of the stores where the balance can be used. */
internal class ClaimClickAction(private val onItemClick: (HelpLink) -> Unit) : () -> Unit {
  /**
   * Because the class implements () -> Unit, an instance can be used wherever a no-argument click
   * handler is expected. Each call asks onItemClick to open the stores help link.
   */
  override fun invoke() = onItemClick(HelpLink.AvailableStores)
}
