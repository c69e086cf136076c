package app.event

import event.EventHelper
import timber.log.Timber

/** Where the screens send their analytics events: where every screen's go, through EventHelper. */
interface AnalyticsTracker {
    fun track(event: Event) = EventHelper().sendEvent(event)
    fun trackScreen(screen: Screen) = Timber.i("screen %s", screen.name)

    /** An event of the analytics SDK. */
    fun logEvent(event: Event) = track(event)

    /** A user action of the marketing SDK. */
    fun logAction(event: Event) = track(event)
}
