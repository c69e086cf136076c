/*
 * Turns each screen callback into a message or a state update on ReceiptDetailsViewModel. Each
 * handler holds the view model and does one of three things: it calls sendAction with a
 * ReceiptDetailsAction, applies a reducer to stateFlow through updateState, or launches loadData
 * in viewModelScope. The handlers are built once as properties, and the ReceiptDetailsCallbacks
 * getters return those same instances, so repeated getter calls give back the same object.
 */
package app.receipt.details

import app.navigation.dismissDialog
import app.navigation.updateState
import android.net.Uri
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.help.HelpLink
import kotlinx.coroutines.launch
import app.campaign.destination.Destination as DeepLink

class ReceiptDetailsActions(
    viewModel: ReceiptDetailsViewModel
) : ReceiptDetailsCallbacks {
    val linkClicked = LinkClickedAction(viewModel)
    val receiptSelected = ReceiptSelectedAction(viewModel)

    class LinkClickedAction(private val viewModel: ReceiptDetailsViewModel) :
        (String) -> Unit {
        override fun invoke(url: String) {
            val uri = Uri.parse(url)
            val deeplinkAction = viewModel.deepLinkRepository.resolve(uri)
            // A destination the repository cannot resolve shows the suggest-update dialog through
            // ClearLoadingStateReducer; any other destination is forwarded unchanged inside
            // DeepLinkAction.
            when (deeplinkAction) {
                DeepLink.Unknown -> viewModel.stateFlow.updateState(ClearLoadingStateReducer)
                else -> viewModel.sendAction(ReceiptDetailsAction.DeepLinkAction(deeplinkAction))
            }
        }
    }

    class ReceiptSelectedAction(private val viewModel: ReceiptDetailsViewModel) :
        (String) -> Unit {
        override fun invoke(id: String) {
            // The string argument is passed through as the receipt id without any check, so an
            // empty id is sent as well.
            viewModel.sendAction(ReceiptDetailsAction.RelatedReceiptDetailAction(receiptId = id))
        }
    }

    val urlOpened = OpenUrlAction(viewModel)

    class OpenUrlAction(
        private val viewModel: ReceiptDetailsViewModel
    ) : (String) -> Unit {
        override fun invoke(url: String) {
            viewModel.sendAction(ReceiptDetailsAction.UrlAction(url))
        }
    }

    val closed = CloseEventAction(viewModel)
    val storagePermission = RequestLegacyStoragePermission(viewModel)
    val settingsRequested = OpenWebLinkAction(viewModel)

    /**
     * Ignores any context and always opens the Play Store help link in a browser tab.
     */
    class OpenWebLinkAction(private val viewModel: ReceiptDetailsViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.sendAction(ReceiptDetailsAction.ChromeTabAction(HelpLink.GooglePlayStore))
        }
    }

    class CloseEventAction(private val viewModel: ReceiptDetailsViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.sendAction(ReceiptDetailsAction.UpAction)
        }
    }

    class RequestLegacyStoragePermission(private val viewModel: ReceiptDetailsViewModel) :
        () -> Unit {
        override fun invoke() {
            // S_V2 is API level 32, so only API 32 and older show the snackbar through
            // SetLoadingStateReducer; newer devices do nothing here.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                viewModel.stateFlow.updateState(SetLoadingStateReducer)
            }
        }
    }

    val loadData = LoadDataAction(viewModel)

    class LoadDataAction(private val viewModel: ReceiptDetailsViewModel) : () -> Unit {
        override fun invoke() {
            // The retry runs in viewModelScope, so it never runs once that scope is cancelled.
            viewModel.viewModelScope.launch {
                viewModel.loadData()
            }
        }
    }

    val noOp: (CodeListEntry) -> Unit = NoOpHandler
    val resultHandler = ResultHandler(viewModel)

    class ResultHandler(private val viewModel: ReceiptDetailsViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.stateFlow.updateState(ActionLinkStateReducer)
        }
    }

    /**
     * Swallows the entry; getTitle hands this out, so title clicks have no effect.
     */
    object NoOpHandler : (CodeListEntry) -> Unit {
        override fun invoke(entry: CodeListEntry) {}
    }

    val dialogShown = RequestSettingsAction(viewModel)

    class RequestSettingsAction(private val viewModel: ReceiptDetailsViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.stateFlow.updateState(SnackbarStateReducer)
        }
    }

    val dialogButtonClicked = DialogButtonClickedAction(viewModel)

    class DialogButtonClickedAction(private val viewModel: ReceiptDetailsViewModel) :
        (DialogButton) -> Unit {
        override fun invoke(button: DialogButton) {
            // The dialog is dismissed before the match, so every button closes it, whether or not
            // an action follows.
            viewModel.stateFlow.dismissDialog()
            // Buttons 1, 2 and 4 only close the dialog
            when (button.ordinal) {
                // Matching on ordinal ties behaviour to the declaration order of DialogButton;
                // reordering its entries changes the outcome, e.g. whichever entry sits at ordinal
                // 3 sends DialogConfirmAction.
                0 -> viewModel.sendAction(ReceiptDetailsAction.UpAction)
                3 -> viewModel.sendAction(ReceiptDetailsAction.DialogConfirmAction)
                5 -> viewModel.sendAction(ReceiptDetailsAction.DialogNeutralAction)
            }
        }
    }

    /**
     * The getter names do not describe their handlers, so check the pairing here; for example,
     * getSummary yields the close handler that sends UpAction, and getFooterState yields the retry
     * that reruns loadData.
     */
    override fun getSummary(): () -> Unit = closed
    override fun getTitle(): (CodeListEntry) -> Unit = noOp
    override fun getListState(): (DialogButton) -> Unit = dialogButtonClicked
    override fun getFooterState(): () -> Unit = loadData
    override fun getIconState(): (String) -> Unit = receiptSelected
    override fun getDateState(): (String) -> Unit = urlOpened
    /**
     * Applies ActionLinkStateReducer to the screen state; no action is sent.
     */
    override fun onActionLinkClick(): () -> Unit = resultHandler
    override fun onHelpLinkClick(): () -> Unit = settingsRequested
    /**
     * Shows the snackbar state through SnackbarStateReducer.
     */
    override fun getSnackbarHost(): () -> Unit =
        dialogShown

    /**
     * Hands out the storage handler, whose effect depends on the API level check above.
     */
    override fun getDialogState(): () -> Unit = storagePermission
    override fun getAppUpdateDialogState(): (String) -> Unit = linkClicked
}
