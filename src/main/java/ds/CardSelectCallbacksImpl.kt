/*
 * Implements the screen's callbacks on the view model: selecting sends a tracking event, then
 * emits RealCardSelect, while going up only emits Up, each emit launched in viewModelScope.
 */
package ds

import app.event.Event
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CardSelectCallbacksImpl(viewModel: CardSelectViewModel) : CardSelectCallbacks {
    override val onSelect: () -> Unit = {
        viewModel.tracker.sendEvent(Event.SRealCardList)
        viewModel.viewModelScope.launch { viewModel.emitter.emit(NavAction.RealCardSelect) }
    }
    override val onUp: () -> Unit = {
        viewModel.viewModelScope.launch { viewModel.emitter.emit(NavAction.Up) }
    }
}
