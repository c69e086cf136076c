/*
 * Callbacks the notification screen calls for scrolling, retry, login and the buttons of the
 * update and error dialogs, passed in as one bundle.
 */
package app.notification.list

import app.notification.NotificationItemModel

interface NotificationEventListeners {
    val onIndexChanged: (Int) -> Unit
    val onNotificationClick: (NotificationItemModel) -> Unit
    val onNotificationSwiped: (NotificationItem) -> Unit
    val onNotificationDismissed: (NotificationItem) -> Unit
    val onRetry: () -> Unit
    val onLoginClick: () -> Unit
    val onSnackbarAction: () -> Unit
    val onSnackbarDismissed: () -> Unit
}
