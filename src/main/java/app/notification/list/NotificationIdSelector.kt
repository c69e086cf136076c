package app.notification.list

import app.notification.NotificationItemModel
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationId

/**
 * Keys items by notificationId, so ids must be unique within one list; index is ignored.
 */
object NotificationIdSelector : (Int, NotificationItemModel) -> String {

    override fun invoke(
        index: Int,
        notificationModel: NotificationItemModel
    ): String {
        // The bare id string: a lazy list keeps its keys in a Bundle, which cannot hold the id class.
        return notificationModel.notificationId.value
    }
}
