/*
 * Maps an index and a notification to that notification's notificationId; the index is ignored.
 */
package app.notification.ui

import app.notification.NotificationItemModel

internal object NotificationIdSelector : (Int, NotificationItemModel) -> Any {
    override fun invoke(index: Int, notificationModel: NotificationItemModel): Any {
        return notificationModel.notificationId
    }
}
