package jp.co.lorrefen.kifutown.data.notification.dto

import kotlinx.serialization.Serializable
import serializer.LocalDateTimeSerializer
import java.time.LocalDateTime

/** One notification: its kind (shown as a tag), title, posting time, body and the link it may open. */
@Serializable
data class NotificationDTO(
    val notificationId: NotificationId,
    val type: String,
    val title: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val postedDate: LocalDateTime,
    val body: String? = null,
    val deepLinkUri: String? = null,
)
