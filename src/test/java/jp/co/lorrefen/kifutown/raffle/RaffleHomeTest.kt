package jp.co.lorrefen.kifutown.raffle

import ad.view.AdContainerView
import ad.view.AdSdk
import ad.view.MediaPlayerController
import ad.view.find
import ad.view.waitFor
import ad.view.windowShown
import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.elvovia.ad.internal.movie.MoviePlayer
import com.linecorp.linesdk.auth.LineLoginApi
import jp.co.lorrefen.kifutown.MainActivity
import jp.co.lorrefen.kifutown.StandIn
import jp.co.lorrefen.kifutown.StandInRule
import jp.co.lorrefen.kifutown.ad.AdActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import standin.server.RaffleState
import java.time.Duration

/** The raffle home, opened by its app link: the draw button, the rewarded ad, the code it pays for. */
@RunWith(RobolectricTestRunner::class)
class RaffleHomeTest {
    @get:Rule(order = 0)
    val standIn = StandInRule(returningUser = true, signedInAs = "U1")

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule()

    @Before
    fun lineUser() {
        standIn.server.raffle = RaffleState(seed = 7L, quota = 2).apply { friends += "LU1" }
        // LU1 is logged in to LINE (the SDK stand-in keeps the token).
        LineLoginApi.getLoginResultFromIntent(Intent().putExtra("channel_id", "1650000000").putExtra("line_user_id", "LU1"))
    }

    /** The ad stand-in is the one the app's setting names: nothing else points the ad SDK at it. */
    @Test
    fun aWatchedAdPaysForOneDrawAndTheHomeShowsItsCode() = drawWatching { adView -> windowShown(adView) }

    @Test
    fun aMovieAdIsCachedAndPlaysThroughTheMoviePlayerToItsEndBeforeItPays() {
        // Robolectric's codecs: video frames pass through, each AAC frame gives 1024 stereo 16-bit samples
        ShadowMediaCodec.addDecoder("video/avc", ShadowMediaCodec.CodecConfig(1024, 1024) { input, output -> output.put(input) })
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", ShadowMediaCodec.CodecConfig(1024, 4096) { input, output ->
            input.position(input.limit()); output.put(ByteArray(4096)) })
        StandIn.ads.clearAds()
        StandIn.ads.addMovieAd("movie-1", 10, 43, 5)
        drawWatching { adView ->
            val movie = adView as MediaPlayerController
            windowShown(movie)
            // Robolectric draws no TextureView: its surface is handed over as the system would once drawn.
            movie.textureView!!.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 64, 48)
            // The player's clock moves a frame at a time and its thread takes each tick before the next, as on a
            // device (moved 100 ms at once, a lagging player thread jumped from 825 past the end in one tick).
            val player = movie.moviePlayer!!
            val playerLooper = shadowOf(player.playerHandler.looper)
            waitFor(stepMs = 16) { playerLooper.idle(); player.phase.takeIf { it == MoviePlayer.PlayerPhase.COMPLETE } }
            // COMPLETE is set as the last tick begins; the seek to the end position is posted as it ends.
            playerLooper.idle()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("${movie.positionMs}", movie.positionMs in 850..900)
            val cached = AdSdk.getInstance().loader.movieDownloadManager.cacheStorage.getEntry(movie.adData.adInfo.resource!!)
            assertArrayEquals(StandIn.ads.movie("movie-1"), cached.completeFile.readBytes())
        }
    }

    @Test
    fun withoutLineAtTheDrawTheFriendDialogShowsAndItsCloseIconClosesIt() {
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://raffles")).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("抽選番号をもらう")).fetchSemanticsNodes().isNotEmpty() }
        // LINE's session is gone by the time the draw is asked for.
        com.linecorp.linesdk.api.LineAuthServer.forget("1650000000")
        rule.onNodeWithText("抽選番号をもらう").performScrollTo().performClick()
        val friendDialog = hasText("友だち追加して参加")
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); rule.onAllNodes(friendDialog).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasClickAction() and hasAnyAncestor(isDialog()) and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config }).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(friendDialog).fetchSemanticsNodes().isEmpty() }
    }

    /** Opens the raffle home by its link, draws, lets watch play the rewarded ad, closes it and checks the code it paid for. */
    private fun drawWatching(watch: (AdContainerView) -> Unit) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("kifutown://raffles"))
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        val scenario = ActivityScenario.launch<MainActivity>(link)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("抽選番号をもらう")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("抽選番号をもらう").performScrollTo().performClick()

        // The draw button checks LINE and the status, then starts the rewarded ad.
        var host: Activity? = null
        var adIntent: Intent? = null
        // The view model waits a second before it checks (the main looper's clock is moved on).
        rule.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            scenario.onActivity { host = it; adIntent = shadowOf(it).peekNextStartedActivityForResult()?.intent }
            adIntent != null
        }
        val started = shadowOf(host).nextStartedActivityForResult
        val ad = Robolectric.buildActivity(AdActivity::class.java, started.intent).setup().get()
        val adView = waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find<AdContainerView>(it) } }
        watch(adView)
        waitFor { find<Button>(adView.rootView)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        waitFor { ad.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(ad).resultCode)

        // The reward reaches the draw: one code is used up and the home shows it.
        scenario.onActivity { shadowOf(it).receiveResult(started.intent, shadowOf(ad).resultCode, shadowOf(ad).resultIntent) }
        val entry = standIn.server.raffle.entries.getValue("LU1")
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); entry.codes.isNotEmpty() && rule.onAllNodes(hasText(entry.codes.single())).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, entry.remaining)
    }
}
