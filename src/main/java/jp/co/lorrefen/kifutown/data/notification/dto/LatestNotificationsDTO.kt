package jp.co.lorrefen.kifutown.data.notification.dto

import kotlinx.serialization.Serializable

/** The latest notifications of every kind the user gets, newest first. */
@Serializable
data class LatestNotificationsDTO(
    val notifications: List<NotificationDTO>,
)
