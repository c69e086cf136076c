package jp.co.lorrefen.kifutown

import network.NetworkModule
import standin.server.StandInServer

/** The one server stand-in of a test run, started on first use; the app's setting points at it. */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer().start().also {
            System.setProperty(NetworkModule.SERVER_PROPERTY, it.url)
            System.setProperty(app.main.AppComponent.LINE_CHANNEL_PROPERTY, "1650000000")
        }
    }

    /**
     * The ad servers' stand-in, started on first use with the app's mediation key, its FiveAd app
     * and rewarded slot and the placements of the raffle draw and the game's restart; the app's ad setting points at it.
     */
    val ads: adserver.AdServer by lazy {
        adserver.AdServer(jp.co.lorrefen.kifutown.ad.AdActivity.APP_KEY, "app-1", "slot-rewarded").also {
            it.addPlacement(app.compose.AdType.Raffles.placement, "draw", 1)
            it.addPlacement(app.compose.AdType.Garnora.placement, "restart", 1)
            System.setProperty(ad.view.AdSdkConfig.SERVER_PROPERTY, it.url)
        }
    }

    /** The ad inventory each test starts with: one image ad that may be shown five times. */
    fun resetAds() = ads.run {
        clearAds()
        addImageAd("ad-1", 32, 48, 3000, 5)
    }
}

/**
 * Starts the stand-in before the app (order it first) and gives each test a fresh configuration. A
 * returning user has accepted the terms and passed the onboarding, so the launch leads home.
 * signedInAs: the app starts with that user signed in (an AID session on the stand-in, its id cached).
 * toWallet: a launch that leads to the app home feed goes on into the wallet by the feed's wallet card.
 */
class StandInRule(private val returningUser: Boolean = false, private val signedInAs: String? = null, private val toWallet: Boolean = true) : org.junit.rules.ExternalResource() {
    val server get() = StandIn.server
    private val throughTheFeed = ThroughTheFeed()

    override fun after() = throughTheFeed.close()

    override fun before() {
        // A test in another sandbox (another graphics mode) starts stand-ins of its own: point the settings read per call back at this sandbox's.
        System.setProperty(NetworkModule.SERVER_PROPERTY, server.url)
        System.setProperty(ad.view.AdSdkConfig.SERVER_PROPERTY, StandIn.ads.url)
        server.config = standin.server.ConfigState()
        server.signin = standin.server.SigninState()
        server.adQuality = standin.server.AdQualityState()
        StandIn.resetAds()
        if (toWallet) androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().registerActivityLifecycleCallbacks(throughTheFeed)
        val prefs = config.ConfigPrefStore(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        prefs.sessionToken = signedInAs?.let { server.signin.logIn(it) }
        network.ResponseCheckers.store.put(signedInAs?.let { jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO(it) }, jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO::class.java.name)
        if (returningUser) {
            prefs.termsAccepted = true
            prefs.showOnboarding = false
        }
    }
}
