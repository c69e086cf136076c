/*
 * Feeds ConfigFetchCallback a reply directly through onResponse or onFailure, then collects the
 * Optional<CloudConfig> each callback hands back. A successful reply is kept by the manager and
 * answers a later failed fetch. A reply without EU_COUNTRY_CODES yields an empty Optional.
 */
package app.cloudconfig

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import http.HttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.Optional

/** A fetched cloud config is kept in the cache storage and answers when a later request yields nothing. */
@RunWith(RobolectricTestRunner::class)
class CloudConfigTest {
    private val url = "http://127.0.0.1:1/config.json"

    /**
     * Wraps a status and a body text in an HttpResponse, without any network.
     */
    private fun reply(status: Int, body: String) = HttpResponse(status, HttpResponse.Body(body.toByteArray()))

    @Test
    fun theStoredConfigServesAFailedRequest() {
        val manager = CloudConfigManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
        val results = mutableListOf<Optional<CloudConfig>>()
        ConfigFetchCallback(manager, url) { results.add(it) }.onResponse(
            reply(200, """{"v10":[{"log":" debug "},{"omsdk":"Partner"}],"EU_COUNTRY_CODES":["FR","DE"]}"""))
        // This callback only gets a failure, so its result can only come from the config stored by
        // the first one.
        ConfigFetchCallback(manager, url) { results.add(it) }.onFailure("connection refused")

        // Both results name the same partner, so the failed fetch got the first reply's config.
        assertEquals(listOf("Partner", "Partner"), results.map { it.get().omsdk.partnerName })
        // The stored config reads the log setting " debug " as "debug".
        assertEquals("debug", results[1].get().log.logSetting)
    }

    @Test
    fun aConfigWithoutEuCodesIsNoConfig() {
        val manager = CloudConfigManager(http.HttpClientFactory.create(), Optional.empty())
        val results = mutableListOf<Optional<CloudConfig>>()
        // The same two settings as the first test's reply, but with no EU_COUNTRY_CODES key.
        ConfigFetchCallback(manager, url) { results.add(it) }.onResponse(reply(200, """{"v10":[{"log":"debug"},{"omsdk":"Partner"}]}"""))

        assertFalse(results.single().isPresent)
    }
}
