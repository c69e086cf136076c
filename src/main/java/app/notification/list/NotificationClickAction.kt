/*
 * Adapts a notification and its listener into a no-argument click callback that reports that
 * notification.
 */
package app.notification.list

import app.notification.NotificationItemModel

class NotificationClickAction(
    private val viewModel: NotificationEventListeners,
    private val notification: NotificationItemModel
) : ()  -> Unit  {

    override fun invoke() {
        viewModel.onNotificationClick(notification)
    }
}
