/*
 * Builds one callable handler per detail-screen event, and each handler holds the same
 * DetailViewModel passed in. Handlers act in three ways: they dispatch a NavigationEvent, launch a
 * suspending view-model call in viewModelScope, or rewrite viewModel.state through updateData and
 * resetState. The cancel and code-list handlers change state before they dispatch navigation, so
 * the state change always comes first.
 */
package app.receive.detail

import androidx.lifecycle.viewModelScope
import app.help.HelpLink
import app.navigation.Defaults
import app.navigation.resetState
import app.navigation.updateData
import kotlinx.coroutines.launch

class DetailEventListenerImpl(
  viewModel: DetailViewModel,
) : DetailEventListener {

  override val dismissHandler = DismissHandler(viewModel)
  override val onRetry = RetryHandler(viewModel)
  override val onClickReceive = ReceiveHandler(viewModel)
  override val itemSelectHandler = ItemSelectHandler(viewModel)
  override val cancelHandler = CancelHandler(viewModel)
  override val stateChangeHandler = StateChangeHandler(viewModel)
  /**
   * One shared singleton that ignores its argument; typed as (Any?) -> Unit, so it can be passed
   * wherever a handler of any single parameter type is expected.
   */
  override val noOpHandler: NoOpHandler = NoOpHandler

  class DismissHandler(private val viewModel: DetailViewModel) : () -> Unit {
    override fun invoke() {
      viewModel.dispatch(NavigationEvent.Up)
      return
    }
  }

  class RetryHandler(private val viewModel: DetailViewModel) : () -> Unit {
    override fun invoke() {
      // Launched in viewModelScope, so the fetch is cancelled along with the view model; invoke
      // returns before fetch finishes.
      viewModel.viewModelScope.launch { viewModel.fetch() }
      return
    }
  }

  class ReceiveHandler(private val viewModel: DetailViewModel) : () -> Unit {
    override fun invoke() {
      // Same pattern as retry: receive runs asynchronously and invoke returns at once.
      viewModel.viewModelScope.launch { viewModel.receive() }
      return
    }
  }

  class CancelHandler(private val viewModel: DetailViewModel) : () -> Unit {
    override fun invoke() {
      // Clears the complete-dialog flag before leaving, so the screen no longer shows it; a null
      // model stays null through InactiveStateSelector.
      viewModel.state.updateData(InactiveStateSelector)
      viewModel.dispatch(NavigationEvent.Up)
      return
    }
  }

  class StateChangeHandler(private val viewModel: DetailViewModel) : (CodeListEntry) -> Unit {
    override fun invoke(ctx: CodeListEntry) {
      // Runs for every entry, so even entries that leave navigation alone, such as a network
      // error, still reset the state.
      viewModel.state.resetState()
      when (ctx) {
        // Network, system and receive-refused errors leave navigation as is; an expired or
        // missing handover goes up; an expired session resets; maintenance and an invalid user
        // restart.
        CodeListEntry.NWConnectionError,
        CodeListEntry.SystemError,
        CodeListEntry.AnotherReceiptIsInProgress,
          -> Defaults.emptyAction
        CodeListEntry.UnauthorizedError -> viewModel.dispatch(NavigationEvent.Reset)
        CodeListEntry.MaintenanceError -> viewModel.dispatch(NavigationEvent.Restart)
        CodeListEntry.HandoverExpired -> viewModel.dispatch(NavigationEvent.Up)
        CodeListEntry.ReceiveNoRecordsFound -> viewModel.dispatch(NavigationEvent.Up)
        // A too-large amount also stays on this screen, like the grouped errors above.
        CodeListEntry.ReceiveAmountTooLarge -> Defaults.emptyAction
        CodeListEntry.InvalidUserError -> viewModel.dispatch(NavigationEvent.Restart)
        CodeListEntry.NoRecordsFound -> viewModel.dispatch(NavigationEvent.Up)
      }
      return
    }
  }

  class ItemSelectHandler(private val viewModel: DetailViewModel) : (HelpLink) -> Unit {
    override fun invoke(ctx: HelpLink) {
      // The selected help link is handed to navigation as a ChromeTab event rather than opened
      // here.
      viewModel.dispatch(NavigationEvent.ChromeTab(ctx))
      return
    }
  }

  object NoOpHandler : (Any?) -> Unit {
    override fun invoke(ctx: Any?) {
      // default no-op
    }
  }
}
