/*
 * Returns a copy of the view model's current data when that data is a Loaded state, or null for
 * any other state; the argument is not read.
 */
package app.notification.list

internal class NotificationListStateMapperAlt(
    private val state: NotificationListViewModel,
) : (NotificationUiState) -> NotificationUiState.Loaded? {
    override fun invoke(
        current: NotificationUiState,
    ): NotificationUiState.Loaded? {
        val value: NotificationUiState? = state.uiState.value.data
        return (value as? NotificationUiState.Loaded)?.copy()
    }
}
