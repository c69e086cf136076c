/*
 * Checks the app's FirebaseMessagingService subclass under Robolectric with U5 signed in. A new
 * registration token is sent to the server and bound to U5. A received notification message is
 * posted through NotificationManager, whose shadow lists it.
 */
package jp.co.lorrefen.kifutown.signin

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.remotePushService.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {
    @get:Rule
    val standIn = StandInRule(signedInAs = "U5")

    @Test
    fun aNewTokenIsBoundToTheSignedInUserAndAMessageIsShown() {
        // FCM (its stand-in's part is played here) starts the service with a new token, then a message.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // Afterwards exactly this token is among U5's push bindings.
        service.onNewToken("registration-1")
        assertEquals(listOf("registration-1"), standIn.server.signin.users.getValue("U5").pushBindings.values.toList())

        // The message is built from a data map plus a Notification with title and body; the title
        // is what the posted notification should show.
        service.onMessageReceived(RemoteMessage(mapOf("id" to "n1"), RemoteMessage.Notification("お知らせ", "新しいキャンペーンが始まりました")))
        val manager = ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)
        // single() also checks that exactly one notification was posted.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("お知らせ", shadowOf(shown).contentTitle)
    }
}
