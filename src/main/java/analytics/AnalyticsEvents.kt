package analytics

import app.event.Event

/** The analytics SDK's events that the wallet home logs, as the app's events. */
object AnalyticsEvent {
    fun BannerTap(key: String): Event = Event.TWalletBanner(key)
}

/** The marketing SDK's actions that the wallet home logs, as the app's events. */
object AnalyticsEventAction {
    val BalanceTopUp: Event = Event.TWalletTaskKtbReceive
    val TWalletTaskEmail: Event = Event.TWalletTaskEmail
    fun TWalletBanner(key: String): Event = Event.TWalletBanner(key)
}
