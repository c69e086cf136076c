/*
 * Drives an OM SDK ad session only through OmidReflector's reflected methods and result wrapper.
 * The first test runs a full video session and compares the session's log with the calls made, in
 * order. The second checks that failed calls come back as error results instead of throwing: an
 * SDK exception, a result of the wrong type, and a missing method.
 */
package app.omid

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.iab.omid.library.linecorp1.adsession.AdSession
import core.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OmidReflectorTest {
    /**
     * Fails the test with the wrapped error's text whenever a reflected call does not succeed, and
     * otherwise returns its value cast to type.
     */
    private fun <T> call(method: java.lang.reflect.Method?, type: Class<T>?, target: Any?, vararg args: Any?): T? {
        val result = OmidReflector.invokeForResult(method, type, target, *args)
        check(result.isSuccess) { "${result.error}" }
        return result.value
    }

    /**
     * Builds each piece from the one before: partner, then verification script, then native
     * session context, then configuration, and finally the session. All of them are static calls,
     * so the target is null.
     */
    private fun session(): Any {
        val partner = call(OmidReflector.createPartnerMethod, OmidReflector.partnerClass, null, "partner", "1.0")
        val script = call(OmidReflector.createVerificationScriptWithParametersMethod, OmidReflector.verificationScriptResourceClass,
            null, "vendor", URL("http://127.0.0.1/verify.js"), "p=1")
        val context = call(OmidReflector.createNativeAdSessionContextMethod, OmidReflector.adSessionContextClass,
            null, partner, "omid.js", listOf(script), null, null)
        // The configuration is for a video creative with a viewable impression, both owners
        // native, and false as its last flag.
        val config = call(OmidReflector.createAdSessionConfigurationMethod, OmidReflector.adSessionConfigurationClass, null,
            OmidReflector.videoCreativeType, OmidReflector.viewableImpressionType, OmidReflector.nativeOwner, OmidReflector.nativeOwner, false)
        return call(OmidReflector.createAdSessionMethod, OmidReflector.adSessionClass, null, config, context)!!
    }

    @Test fun videoAdSessionRunsThroughTheReflectedSdk() {
        assertTrue(OmidReflector.isAvailable)
        val session = session()
        call(OmidReflector.registerAdViewMethod, Any::class.java, session, View(ApplicationProvider.getApplicationContext()))
        call(OmidReflector.startAdSessionMethod, Any::class.java, session)
        val adEvents = call(OmidReflector.createAdEventsMethod, OmidReflector.adEventsClass, null, session)
        val media = call(OmidReflector.createMediaEventsMethod, OmidReflector.mediaEventsClass, null, session)
        call(OmidReflector.loadedMethod, Any::class.java, adEvents)
        call(OmidReflector.impressionOccurredMethod, Any::class.java, adEvents)
        call(OmidReflector.startMediaMethod, Any::class.java, media, 15f, 1f)
        call(OmidReflector.midpointMethod, Any::class.java, media)
        call(OmidReflector.completeMethod, Any::class.java, media)
        call(OmidReflector.finishAdSessionMethod, Any::class.java, session)
        // The log shows every call in the order it was made, with startMedia's duration and
        // volume.
        assertEquals(listOf("start", "loaded", "impression", "media start 15.0 1.0", "midpoint", "complete", "finish"),
            (session as AdSession).log)
    }

    @Test fun failedCallsComeBackAsErrorResults() {
        val session = session()
        // an impression before the session starts: the SDK's exception, wrapped
        val adEvents = call(OmidReflector.createAdEventsMethod, OmidReflector.adEventsClass, null, session)
        // The session was never started, so the SDK rejects the impression and the wrapper reports
        // OMID_INVOCATION_FAILED.
        val early = OmidReflector.invokeForResult(OmidReflector.impressionOccurredMethod, Any::class.java, adEvents)
        assertEquals(ErrorCode.OMID_INVOCATION_FAILED, early.error!!.code)
        // a result of another type than asked for
        val wrongType = OmidReflector.invokeForResult(OmidReflector.createAdEventsMethod, String::class.java, null, session)
        assertEquals(ErrorCode.OMID_INVOCATION_FAILED, wrongType.error!!.code)
        // A null method gives OMID_METHOD_UNAVAILABLE without any call being made.
        assertEquals(ErrorCode.OMID_METHOD_UNAVAILABLE,
            OmidReflector.invokeForResult(null, Any::class.java, null).error!!.code)
    }
}
