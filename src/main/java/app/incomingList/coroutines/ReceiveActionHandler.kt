package app.incomingList.coroutines

import app.listitem.ListItemModel
import app.navigation.resetState
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

/** The incoming list's callbacks; each is built once, so composables get the same instance. */
internal class ReceiveActionHandler(private val viewModel: HandoverListViewModel) {
    private fun send(action: ReceiveAction) = with(viewModel) { dispatchAction(action) }

    /** A changed trigger value reloads the list from the first page. */
    val onRefresh: () -> Unit = { viewModel.reloadTrigger.value++ }
    val onBack: () -> Unit = { send(ReceiveAction.Up) }
    val onHandoverClick: () -> Unit = { send(ReceiveAction.ReceiveList) }
    val onItemClick: (ListItemModel) -> Unit = { send(ReceiveAction.Detail(HandoverId(it.id))) }
    val onButtonClick: () -> Unit = { send(ReceiveAction.ReceiveAll) }
    val onScrolled: (Int) -> Unit = { visibleIndexCollector(viewModel, it) }

    /** Closing an error: a lost cursor reloads, an expired session resets, maintenance restarts. */
    val onErrorConfirm: (ErrorCode) -> Unit = { error ->
        viewModel.uiState.resetState()
        when (error) {
            ErrorCode.OffsetNotFound -> onRefresh()
            ErrorCode.UnauthorizedError -> send(ReceiveAction.Reset)
            ErrorCode.MaintenanceError, ErrorCode.InvalidUserError -> send(ReceiveAction.Restart)
            ErrorCode.NWConnectionError, ErrorCode.SystemError -> Unit
        }
    }
}
