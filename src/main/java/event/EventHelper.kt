package event

import app.event.Event
import timber.log.Timber

/** Sends the screens' analytics events. */
class EventHelper {
    fun sendEvent(event: Event) = Timber.i("event %s %s", event.name, event.params)
}
