package jp.co.lorrefen.kifutown.data.notification.dto

import kotlinx.serialization.Serializable

/** Id of a notification; serializes as the bare id string. */
@Serializable
@JvmInline
value class NotificationId(val value: String) {
    override fun toString(): String = value
}
