package ds

import app.event.EventLabel
import app.navigation.execute

internal class CardSelectCallbacksImpl(viewModel: CardSelectViewModel) : CardSelectCallbacks {
    /**
     * The event is tracked before the navigation action is executed.
     */
    override val onSelect: () -> Unit = {
        viewModel.tracker.track(EventLabel.SHOW_REAL_LIST)
        viewModel.execute(NavAction.RealCardSelect)
    }
    override val onUp: () -> Unit = {
        viewModel.execute(NavAction.Up)
    }
}
