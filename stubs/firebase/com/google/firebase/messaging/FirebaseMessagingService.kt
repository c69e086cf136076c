// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which can't run
// here: the service the platform starts for a new registration token or an incoming push message.
// Whoever plays FCM (a test) starts the service and calls onNewToken / onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onNewToken(token: String) = Unit

    open fun onMessageReceived(message: RemoteMessage) = Unit
}
