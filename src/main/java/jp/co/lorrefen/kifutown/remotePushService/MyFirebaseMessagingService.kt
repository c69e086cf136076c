/*
 * Handles Firebase messaging callbacks. A new registration token is saved in preferences and, for
 * a logged-in user, submitted through the session repository. A message with a notification
 * payload is posted as a system notification. The lateinit fields must be set before either
 * callback runs, or reading them throws.
 */
package jp.co.lorrefen.kifutown.remotePushService

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import app.data.auth.SessionRepository
import app.messaging.InjectingMessagingService
import cn.UserRepository
import com.google.firebase.messaging.RemoteMessage
import jp.co.lorrefen.kifutown.R
import kotlinx.coroutines.runBlocking

/**
 * プッシュ通知サービス: keeps the registration token (binding it to the signed-in user) and shows
 * each incoming message as a notification.
 */
class MyFirebaseMessagingService : InjectingMessagingService() {
    lateinit var userRepository: UserRepository
    lateinit var sessionRepository: SessionRepository
    lateinit var preferences: SharedPreferences

    override fun onNewToken(token: String) {
        preferences.edit().putString(PUSH_TOKEN, token).apply()
        // runBlocking holds the callback's thread until the submission finishes.
        if (userRepository.isLoggedIn()) runBlocking { sessionRepository.submitForm(userRepository) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Data-only messages have no notification part and show nothing.
        val notification = message.getNotification() ?: return
        val manager = getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(NotificationChannel(CHANNEL, "お知らせ", NotificationManager.IMPORTANCE_DEFAULT))
        // The id is the hash of the "id" data value, so a later message with the same id replaces
        // the earlier notification; messages without one all share id 0.
        manager.notify(
            message.data["id"]?.hashCode() ?: 0,
            NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.icon)
                .setContentTitle(notification.title).setContentText(notification.body).setAutoCancel(true).build(),
        )
    }

    companion object {
        const val PUSH_TOKEN = "push_token"
        private const val CHANNEL = "push"
    }
}
