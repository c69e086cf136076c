package app.notification.list

import app.notification.NotificationItemModel
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationId

/**
 * Keys items by notificationId, so ids must be unique within one list; index is ignored.
 */
object NotificationIdSelector : (Int, NotificationItemModel) -> NotificationId {

    override fun invoke(
        index: Int,
        notificationModel: NotificationItemModel
    ): NotificationId {
        return notificationModel.notificationId
    }
}
