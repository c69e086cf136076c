/*
 * A tab shows either Data, its rows plus an update-dialog flag that the one-argument constructor
 * sets false, or NeedLogin, a login prompt.
 */
package app.notification.list

import app.notification.NotificationItemModel

// View用UI状態
sealed class NotificationUiState {
    data class Data(
        val notificationModels: List<NotificationItemModel>,
        val isShowingSuggestAppUpdateDialog: Boolean,
    ) : NotificationUiState() {
        constructor(notificationModels: List<NotificationItemModel>) : this(
            notificationModels,
            false
        )
    }

    data object NeedLogin : NotificationUiState()
}
