/*
 * Implements the prepaid card info screen's callbacks on its view model. Some callbacks change the
 * screen state through updateState, some emit a PrepaidCardResult on the view model's emitter, and
 * the rest start the suspend switch change or a reload of the card.
 */
package prepaid.info

import androidx.lifecycle.viewModelScope
import app.help.HelpLink
import kotlinx.coroutines.launch

/** The screen's callbacks: dialogs, the suspend switch, copying, limits and where each link leads. */
class ActionHandler(private val viewModel: PrepaidCardInfoViewModel) : PrepaidCardInfoCallbacks {
    /**
     * Applies change only when a state exists; with a null state, updateState gets null back.
     */
    private fun update(change: (PrepaidCardInfoState) -> PrepaidCardInfoState) = viewModel.updateState { it?.let(change) }
    /**
     * emit suspends, so each send launches its own coroutine in viewModelScope.
     */
    private fun send(action: PrepaidCardResult) { viewModel.viewModelScope.launch { viewModel.emitter.emit(action) } }

    override val onLimitClicked: () -> Unit = { update { it.copy(isExpandedAttrs = !it.isExpandedAttrs) } }
    override val onHistoryClicked: () -> Unit = { send(PrepaidCardResult.Back) }
    override val onCancelClicked: () -> Unit = { update { it.copy(dialogState = CodeListEntry.None) } }
    override val onDeleteClicked: () -> Unit = { update { it.copy(isShowSnackbar = false) } }
    override val onConfirmClicked: () -> Unit = { send(PrepaidCardResult.Primary) }
    /**
     * Passes true when the open dialog is the Suspend one, so the dialog the user confirmed sets
     * the switch's new value; with no loaded data nothing happens.
     */
    override val onResumeClicked: () -> Unit = {
        viewModel.state.value.data?.let { viewModel.launchChangeSuspendSwitch(it.dialogState == CodeListEntry.Suspend) }
    }
    override val onChargeClicked: () -> Unit = { send(PrepaidCardResult.Home) }
    override val onHelpClicked: () -> Unit = { send(PrepaidCardResult.OpenLink(HelpLink.HelpAndSupport)) }
    override val onCloseClicked: () -> Unit = { send(PrepaidCardResult.Up) }
    /**
     * The switch does not change the card directly: checking it opens the Suspend dialog and
     * unchecking it opens the Resume dialog, and onResumeClicked applies the change later.
     */
    override val onSuspendSwitchChanged: (Boolean) -> Unit = { checked ->
        update { it.copy(dialogState = if (checked) CodeListEntry.Suspend else CodeListEntry.Resume) }
    }
    override val onCardDetailClicked: () -> Unit = { update { it.copy(isShowSnackbar = true) } }
    /**
     * Reloads the card on the view model's IO dispatcher.
     */
    override val onRetryClicked: () -> Unit = { viewModel.viewModelScope.launch(viewModel.dispatcherIO) { viewModel.getPrepaidCard() } }
    override val onCardCreateClicked: () -> Unit = { update { it.copy(isShowPrepaidCardTutorial = false) } }
    override val showErrorDialog: (PrepaidCardErrorType) -> Unit = { viewModel.resetError() }
    override val dismissErrorDialog: (PrepaidCardErrorType) -> Unit = { viewModel.resetError() }
}
