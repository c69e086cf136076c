/*
 * Reads the share text and amount from saved state once and wraps them in a UiState flow that is
 * set at construction. Navigation events and the emitter are delegated to an inner
 * NavigatorViewModel. The callbacks receive this view model and read its repository and amount
 * only when they are invoked.
 */
package app.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.amount.Amount
import event.EventHelper as EventRepository
import event.EventHelper as EventRepositoryImpl
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import kotlinx.coroutines.flow.MutableStateFlow

class GarnoraCongratsViewModel(
    savedStateHandle: SavedStateHandle,
    repository: EventRepositoryImpl
) : ViewModel(), Navigator<GarnoraAction> {

    internal val repository: EventRepository = repository
    internal val navigator = NavigatorViewModel<GarnoraAction>()

    private val shareText: String? = savedStateHandle.get<String>("share_text")
    /**
     * Throws if "amount" is missing, and throws NumberFormatException if it is not an integer
     * string such as "12a".
     */
    internal val amount = Amount(savedStateHandle.get<String>("amount")!!.toInt())

    internal val uiState = MutableStateFlow(
        UiState<GarnoraCongratsModel, Nothing>(
            data = GarnoraCongratsModel(
                shareText,
                amount
            )
        )
    )

    /**
     * Declared after repository and amount, which the handlers read from this object.
     */
    internal val callbacks = GarnoraCallbacksImpl(this)

    override val events get() = navigator.events

    override val emitter get() = navigator.emitter
}
