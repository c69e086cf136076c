package jp.co.lorrefen.kifutown

import network.NetworkModule
import standin.server.StandInServer

/** The one server stand-in of a test run, started on first use; the app's setting points at it. */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer().start().also { System.setProperty(NetworkModule.SERVER_PROPERTY, it.url) }
    }
}

/**
 * Starts the stand-in before the app (order it first) and gives each test a fresh configuration. A
 * returning user has accepted the terms and passed the onboarding, so the launch leads home.
 */
class StandInRule(private val returningUser: Boolean = false) : org.junit.rules.ExternalResource() {
    val server get() = StandIn.server

    override fun before() {
        server.config = standin.server.ConfigState()
        if (returningUser) {
            config.ConfigPrefStore(androidx.test.core.app.ApplicationProvider.getApplicationContext()).apply {
                termsAccepted = true
                showOnboarding = false
            }
        }
    }
}
