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
}

/**
 * Starts the stand-in before the app (order it first) and gives each test a fresh configuration. A
 * returning user has accepted the terms and passed the onboarding, so the launch leads home.
 * signedInAs: the app starts with that user signed in (an AID session on the stand-in, its id cached).
 * toWallet: a launch that leads to the app home feed goes on into the wallet by the feed's wallet card.
 */
class StandInRule(private val returningUser: Boolean = false, private val signedInAs: String? = null, private val toWallet: Boolean = true) : org.junit.rules.ExternalResource() {
    val server get() = StandIn.server

    override fun before() {
        server.config = standin.server.ConfigState()
        server.signin = standin.server.SigninState()
        server.adQuality = standin.server.AdQualityState()
        if (toWallet) androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>().registerActivityLifecycleCallbacks(ThroughTheFeed())
        val prefs = config.ConfigPrefStore(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        prefs.sessionToken = signedInAs?.let { server.signin.logIn(it) }
        network.ResponseCheckers.store.put(signedInAs?.let { jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO(it) }, jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO::class.java.name)
        if (returningUser) {
            prefs.termsAccepted = true
            prefs.showOnboarding = false
        }
    }
}
