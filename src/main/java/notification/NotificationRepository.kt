/*
 * Declares the notification calls, all suspending and returning ApiResult: one notification's
 * detail, the group and personal lists that take an optional lastId, and the latest notifications.
 * The error type differs per call: ErrorCode, NotificationErrorCode or ApiErrorCode.
 */
package notification

import app.result.ApiErrorCode
import app.result.ApiResult
import errorcode.ErrorCode
import errorcode.NotificationErrorCode
import jp.co.lorrefen.kifutown.data.notification.dto.LatestNotificationsDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationListDTO

interface NotificationRepository {
    suspend fun getNotificationDetail(uid: String): ApiResult<NotificationDTO, ErrorCode>
    suspend fun getGroupNotifications(id: String, lastId: String?): ApiResult<NotificationListDTO, NotificationErrorCode>
    suspend fun getLatestNotifications(): ApiResult<LatestNotificationsDTO, ApiErrorCode>
    suspend fun getPersonalNotifications(uid: String, lastId: String?): ApiResult<NotificationListDTO, NotificationErrorCode>
}
