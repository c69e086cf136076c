/*
 * View model for card selection: holds the tracker, a fixed Unit ui state and the callbacks, and
 * gets the navigation emitter by delegating Navigator to NavigatorViewModel.
 */
package ds

import androidx.lifecycle.ViewModel
import event.EventHelper as EventTracker
import event.EventHelper as EventTrackerImpl
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.Navigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
internal class CardSelectViewModel @Inject constructor(
    tracker: EventTrackerImpl
) : ViewModel(), Navigator<NavAction> by NavigatorViewModel() {
    val tracker: EventTracker = tracker
    /**
     * Never emits anything but Unit data, since the mutable flow is not kept.
     */
    val uiState = MutableStateFlow(UiState<Unit, Nothing>(data = Unit)).asStateFlow()
    val callbacks = CardSelectCallbacksImpl(this)
}
