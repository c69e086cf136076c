package app.event

import event.EventHelper

/** Where the screens send their analytics events. */
interface AnalyticsTracker {
    /** Sends one event; the analytics SDK is not part of this build, so it goes to the log. */
    fun track(event: Event) = EventHelper().sendEvent(event)
}
