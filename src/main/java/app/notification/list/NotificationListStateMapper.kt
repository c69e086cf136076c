/*
 * Ignores the state it is passed and reads the view model's current data instead, returning a copy
 * if that data is Loaded and null otherwise.
 */
package app.notification.list

internal class NotificationListStateMapper(
    private val state: NotificationListViewModel,
) : (NotificationUiState) -> NotificationUiState.Loaded? {
    override fun invoke(
        current: NotificationUiState,
    ): NotificationUiState.Loaded? {
        val value: NotificationUiState? = state.uiState.value.data
        return (value as? NotificationUiState.Loaded)?.copy()
    }
}
