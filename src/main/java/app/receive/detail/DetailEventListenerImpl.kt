package app.receive.detail

import androidx.lifecycle.viewModelScope
import app.help.HelpLink
import app.navigation.Defaults
import app.navigation.resetState
import app.navigation.updateState
import kotlinx.coroutines.launch

class DetailEventListenerImpl(
  viewModel: DetailViewModel,
) : DetailEventListener {

  /**
   * Each handler is built once and kept in a val, so composables get the same instance on every
   * read.
   */
  override val dismissHandler = DismissHandler(viewModel)
  override val onRetry = RetryHandler(viewModel)
  override val onClickReceive = ReceiveHandler(viewModel)
  override val itemSelectHandler = ItemSelectHandler(viewModel)
  override val cancelHandler = CancelHandler(viewModel)
  override val stateChangeHandler = StateChangeHandler(viewModel)
  override val noOpHandler: NoOpHandler = NoOpHandler

  class DismissHandler(private val viewModel: DetailViewModel) : () -> Unit {
    override fun invoke() {
      viewModel.dispatch(NavigationEvent.Up)
      return
    }
  }

  class RetryHandler(private val viewModel: DetailViewModel) : () -> Unit {
    override fun invoke() {
      // fetch suspends, so it runs in viewModelScope and ends when the view model is cleared; each
      // tap launches a separate fetch.
      viewModel.viewModelScope.launch { viewModel.fetch() }
      return
    }
  }

  class ReceiveHandler(private val viewModel: DetailViewModel) : () -> Unit {
    override fun invoke() {
      viewModel.viewModelScope.launch { viewModel.receive() }
      return
    }
  }

  class CancelHandler(private val viewModel: DetailViewModel) : () -> Unit {
    override fun invoke() {
      // The complete-dialog flag is cleared before navigating up; a null state stays null.
      viewModel.state.updateState(InactiveStateSelector)
      viewModel.dispatch(NavigationEvent.Up)
      return
    }
  }

  class StateChangeHandler(private val viewModel: DetailViewModel) : (CodeListEntry) -> Unit {
    override fun invoke(ctx: CodeListEntry) {
      // State is reset for every entry, including the ones that dispatch nothing.
      viewModel.state.resetState()
      when (ctx) {
        // Not-started, warning and fetch-failure entries leave navigation as is; timeout, rejected
        // handover and local error go up; PostExecute resets; measurement started restarts.
        CodeListEntry.CodeListNotStarted,
        CodeListEntry.CodeListSessionAlreadyEstablishedWarning,
        CodeListEntry.CodeListWaitingForStatementSubscription,
          -> Defaults.emptyAction
        CodeListEntry.CodeListPostExecute -> viewModel.dispatch(NavigationEvent.Reset)
        CodeListEntry.CodeListPostExecuteMeasurementStarted -> viewModel.dispatch(NavigationEvent.Restart)
        CodeListEntry.CodeListPostExecuteNotifyAfterTimeout -> viewModel.dispatch(NavigationEvent.Up)
        CodeListEntry.CodeListPostExecuteHandoverRejected -> viewModel.dispatch(NavigationEvent.Up)
        CodeListEntry.CodeListFetchFailedMessage -> Defaults.emptyAction
        CodeListEntry.CodeListFetchFailedMessageNestedError -> Defaults.emptyAction
        CodeListEntry.CodeListPostExecutePrimaryLocalError -> viewModel.dispatch(NavigationEvent.Up)
        else -> {}
      }
      return
    }
  }

  class ItemSelectHandler(private val viewModel: DetailViewModel) : (HelpLink) -> Unit {
    override fun invoke(ctx: HelpLink) {
      viewModel.dispatch(NavigationEvent.ChromeTab(ctx))
      return
    }
  }

  /**
   * Ignores any argument, including null; one shared object serves every listener.
   */
  object NoOpHandler : (Any?) -> Unit {
    override fun invoke(ctx: Any?) {
      // default no-op
    }
  }
}
