/*
 * A no-argument callback that fetches viewModel.onNotificationClick() on each call and applies it
 * to notification.
 */
package app.notification.ui

import app.notification.NotificationItemModel

internal class NotificationReadAction(
    val viewModel: NotificationViewModel,
    val notification: NotificationItemModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onNotificationClick()(notification)
    }
}
