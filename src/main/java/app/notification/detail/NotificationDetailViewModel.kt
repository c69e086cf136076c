/*
 * Reads notification_id from the saved state when built, starts loading at once and publishes the
 * outcome as uiState. The repository call runs on the given dispatcher, and the converter turns
 * its result into data or an error. The listener hands the screen a retry that loads again, and
 * handlers that send navigation actions through actionChannel.
 */
package app.notification.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import notification.NotificationRepository

/** Loads the notification the route names (notification_id) and reports the screen's back and error actions. */
class NotificationDetailViewModel(
    savedState: SavedStateHandle,
    private val notificationRepository: NotificationRepository,
    private val converter: NotificationDtoConverter,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), Navigator<NotificationDetailAction> {
    private val actionChannel = NavigatorViewModel<NotificationDetailAction>()
    override val events get() = actionChannel.events
    override val emitter get() = actionChannel.emitter

    /**
     * checkNotNull throws IllegalStateException when the route carries no id, so the ViewModel
     * cannot be built without one.
     */
    private val notificationId: String = checkNotNull(savedState.get<String>("notification_id"))
    private val state = MutableStateFlow(UiState<NotificationDetailState, NotificationError>())
    val uiState = state.asStateFlow()

    /**
     * init runs after the fields above it, so notificationId and state exist when load starts.
     */
    init {
        load()
    }

    private fun load() {
        // Loading is set before the launch, so the screen shows it before any result arrives.
        state.setLoading(true)
        viewModelScope.launch {
            val result = withContext(dispatcher) { notificationRepository.getNotificationDetail(notificationId) }
            state.setResult(converter.convert(result))
        }
    }

    /**
     * actionChannel is the receiver, so the emit runs in its own viewModelScope.
     */
    private fun send(action: NotificationDetailAction) = with(actionChannel) { emitNavigateAction(action) }

    val listener = object : NotificationDetailListener {
        // Retry reuses load, which sets loading again and replaces the state with the new result.
        override fun onReset(): () -> Unit = ::load
        // A session that is gone starts the app over; any other error leads back.
        override fun onAction(): (NotificationError) -> Unit = {
            send(if (it == NotificationError.UnauthorizedError || it == NotificationError.InvalidUserError) NotificationDetailAction.Restart else NotificationDetailAction.Up)
        }
        // Errors reported through this handler always lead up, whatever their kind.
        override fun onStateChange(): (NotificationError) -> Unit = { send(NotificationDetailAction.Up) }
        override fun onUp(): () -> Unit = { send(NotificationDetailAction.Up) }
    }
}
