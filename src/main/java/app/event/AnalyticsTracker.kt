package app.event

import event.EventHelper

/** Where the screens send their analytics events: where every screen's go, through EventHelper. */
interface AnalyticsTracker {
    fun track(event: Event) = EventHelper().sendEvent(event)
}
