package notification

import api.NotificationApi
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.apiCall
import errorcode.ErrorCode
import errorcode.NotificationErrorCode
import jp.co.lorrefen.kifutown.data.notification.dto.LatestNotificationsDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationDTO
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationListDTO

class NotificationRepositoryImpl(
    private val api: NotificationApi,
) : NotificationRepository {
    /**
     * Detail lookups match the general error table.
     */
    override suspend fun getNotificationDetail(uid: String): ApiResult<NotificationDTO, ErrorCode> =
        apiCall(ErrorCode.entries, { it.code to it.message }) { api.getNotificationDetail(uid) }

    /**
     * Group and personal lookups share the notification-specific error table; an entry matches
     * only when both its status and its message match.
     */
    override suspend fun getGroupNotifications(id: String, lastId: String?): ApiResult<NotificationListDTO, NotificationErrorCode> =
        apiCall(NotificationErrorCode.entries, { it.code to it.message }) { api.getGroupNotifications(id, lastId) }

    override suspend fun getLatestNotifications(): ApiResult<LatestNotificationsDTO, ApiErrorCode> =
        apiCall(ApiErrorCode.entries, { it.code to it.message }) { api.getLatestNotifications() }

    override suspend fun getPersonalNotifications(uid: String, lastId: String?): ApiResult<NotificationListDTO, NotificationErrorCode> =
        apiCall(NotificationErrorCode.entries, { it.code to it.message }) { api.getPersonalNotifications(uid, lastId) }
    }
