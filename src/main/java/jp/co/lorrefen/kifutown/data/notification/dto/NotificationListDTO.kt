package jp.co.lorrefen.kifutown.data.notification.dto

import kotlinx.serialization.Serializable

/** One page of notifications, newest first; pageInfo says whether an older page follows. */
@Serializable
data class NotificationListDTO(
    val notifications: List<NotificationDTO>,
    val pageInfo: PageInfo,
) {
    @Serializable
    data class PageInfo(val hasNext: Boolean)
}
