package app.notification

import jp.co.lorrefen.kifutown.data.notification.dto.NotificationId

/**
 * 通知一覧アイテムモデル
 */
data class NotificationItemModel(
    val notificationId: NotificationId,
    val type: String,
    val title: String,
    val deliveryDate: String,
    val deepLinkUri: String?
)
