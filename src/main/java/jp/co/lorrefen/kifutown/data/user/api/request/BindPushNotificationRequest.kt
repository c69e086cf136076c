/*
 * Serializable request pairing a Firebase user id with a push registration token.
 */
package jp.co.lorrefen.kifutown.data.user.api.request

import kotlinx.serialization.Serializable

@Serializable
data class BindPushNotificationRequest(
    val firebaseUid: String,
    val registrationToken: String
)
