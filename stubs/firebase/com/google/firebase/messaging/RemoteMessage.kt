// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): one push message,
// its data and its notification part.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, private val notification: Notification?) {
    fun getNotification(): Notification? = notification

    class Notification(val title: String?, val body: String?)
}
