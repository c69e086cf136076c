/*
 * Gives the scan screen a fixed idle state and turns its two button callbacks into navigation
 * actions. The actions are emitted through a NavigatorViewModel, whose events and emitter this
 * class exposes to satisfy Navigator.
 */
package app.handover.scan

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ScanViewModel : ViewModel(), Navigator<ScanNavigationAction> {

    private val actions = NavigatorViewModel<ScanNavigationAction>()

    /**
     * Only the read-only view is kept, so no code can change the state, and it stays
     * ScanIdleState.
     */
    val uiState =
        MutableStateFlow<UiState<ScanIdleState, Exception>>(
                UiState(data = ScanIdleState)
        ).asStateFlow()

    val callbacks : ScanCallbacks = ScanCallbacksImpl()

    inner class ScanCallbacksImpl() : ScanCallbacks {
        // The lambdas are created once per view model, so repeated onUp and onScan calls return
        // the same instances. Each one runs inside with(actions), which puts actions in scope
        // while the action is emitted for this view model.
        val upCallback: () -> Unit = {
            with(actions) { this@ScanViewModel.emitNavigateAction(ScanNavigationAction.Up) }
        }
        val scanCallback: () -> Unit = {
            with(actions) { this@ScanViewModel.emitNavigateAction(ScanNavigationAction.Scan) }
        }

        override fun onUp(): () -> Unit {
            return upCallback
        }

        override fun onScan(): () -> Unit {
            return scanCallback
        }
    }


    override val events: SharedFlow<ScanNavigationAction>
        get() = actions.events
    override val emitter: MutableSharedFlow<ScanNavigationAction>
        get() = actions.emitter
}
