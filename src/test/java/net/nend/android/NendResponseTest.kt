package net.nend.android

import android.os.Parcel
import config.SdkConfig
import error.AdRequestException
import error.AdResponseException
import net.nend.android.advert.AdResponse
import net.nend.android.fullscreen.InterstitialAdResponse
import net.nend.android.fullscreen.RewardAdResponse
import net.nend.android.fullscreen.VideoAdResponse
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NendResponseTest {

    private val vast = """<VAST version="4.0"><Ad id="1"><InLine><AdTitle>Summer</AdTitle>
        <Description>Try it</Description><Impression><![CDATA[https://a.test/imp]]></Impression>
        <Creatives><Creative><Linear skipoffset="00:00:05"><Duration>00:00:30.000</Duration>
        <VideoClicks><ClickThrough>https://a.test/lp</ClickThrough></VideoClicks>
        <MediaFiles><MediaFile>https://cdn.test/v/movie.mp4?x=1</MediaFile></MediaFiles></Linear></Creative>
        <Creative><CompanionAds><Companion><IFrameResource>https://a.test/end.html</IFrameResource></Companion>
        </CompanionAds></Creative></Creatives></InLine></Ad></VAST>"""

    private fun json(adType: String, vararg extra: Pair<String, Any>) = JSONObject(
        mapOf("id" to "ad-1", "adType" to adType, "orientation" to 1, "sdkErrorUrl" to "http://127.0.0.1:1/err") + extra
    )

    private fun <T> roundTrip(write: (Parcel) -> Unit, creator: android.os.Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        write(parcel)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun vastJsonBecomesAnInterstitialThatSurvivesAParcel() {
        val ad = InterstitialAdResponse(json("VAST", "adm" to vast, "adInfo" to JSONObject(mapOf("ctaButtonText" to "Install")),
            "assets" to listOf("https://cdn.test/a.png")))
        assertEquals("Summer", ad.title)
        assertEquals("Try it", ad.adMessage)
        assertEquals(30, ad.displayDuration)
        assertEquals(5, ad.skipOffset)
        assertEquals("https://a.test/lp", ad.clickUrl)
        assertEquals("https://a.test/imp", ad.impressionUrl)
        assertEquals("cdn.test/v/movie.mp4", ad.cachedFilePath)
        assertEquals("https://a.test/end.html", ad.htmlUrl)
        assertEquals("Install", ad.ctaButtonText)
        assertEquals("http://127.0.0.1:1/err", SdkConfig.instance.errorReporter.url)

        val copy = roundTrip({ ad.writeToParcel(it, 0) }, InterstitialAdResponse.CREATOR)
        assertEquals(ad.title, copy.title)
        assertEquals(ad.adType, copy.adType)
        assertEquals(5, copy.skipOffset)
        assertArrayEquals(arrayOf("https://cdn.test/a.png"), copy.assetUrls)
    }

    @Test
    fun videoResponseAppendsItsFieldsToTheBaseResponse() {
        val base = AdResponse(json("VAST", "adm" to vast))
        val video = roundTrip({
            base.writeToParcel(it, 0)
            it.writeInt(2); it.writeString("https://a.test/b.png"); it.writeString("https://cdn.test/play.mp4")
            it.writeString(null); it.writeString(null); it.writeFloat(1.5f); it.writeInt(90)
        }, VideoAdResponse.CREATOR)
        assertEquals("Summer", video.title)
        assertEquals("https://cdn.test/play.mp4", video.playUrl)
        assertEquals(90, video.rotationDegrees)
    }

    @Test
    fun mraidRewardIsCacheValidOnceItsFilesAreSaved() {
        val ad = RewardAdResponse(json("MRAID", "adm" to "https://a.test/mraid.html",
            "privacy" to JSONObject(mapOf("optoutUrl" to "https://a.test/optout")),
            "reward" to JSONObject(mapOf("currName" to "coin", "currAmount" to 10))))
        assertEquals("coin", ad.rewardName)
        assertEquals(10, ad.rewardAmount)
        assertEquals("https://a.test/optout", ad.optoutUrl)
        val html = File.createTempFile("mraid", ".html")
        ad.setCachePaths(html.path, html.path)
        assertTrue(ad.isCacheValid)
        html.delete()
        assertFalse(ad.isCacheValid)
    }

    @Test
    fun rejectedResponsesThrowTheirCodes() {
        try {
            RewardAdResponse(json("MRAID", "adm" to "https://a.test/mraid.html", "privacy" to JSONObject(mapOf("optoutUrl" to ""))))
            fail()
        } catch (e: AdRequestException) {
            assertEquals(605, e.code)
        }
        try {
            AdResponse(json("VAST", "adm" to "<VAST version=\"4.0\"></VAST>"))
            fail()
        } catch (e: AdResponseException) {
            assertEquals(2, e.code)
        }
    }

    /** A base response loaded [hours] ago, read from a parcel in AdResponse's field order. */
    private fun loadedHoursAgo(hours: Long, videoPath: String?) = roundTrip({
        it.writeString("ad-1"); it.writeString(""); it.writeInt(1); it.writeString(""); it.writeInt(30)
        it.writeString(null); it.writeString(videoPath); it.writeLong(System.currentTimeMillis() - hours * 3_600_000)
        repeat(11) { _ -> it.writeString("") }
        it.writeString("VAST"); it.writeString("")
    }, AdResponse.CREATOR)

    @Test
    fun cacheIsValidFor72Hours() {
        assertTrue(loadedHoursAgo(71, null).isCacheValid)
        assertFalse(loadedHoursAgo(73, null).isCacheValid)
        assertFalse(loadedHoursAgo(1, "/nonexistent/movie.mp4").isCacheValid)
    }
}
