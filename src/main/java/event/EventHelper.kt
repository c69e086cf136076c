package event

import app.event.Event
import timber.log.Timber

/**
 * Sends the screens' analytics events. The analytics SDK is not part of this build, so each event
 * goes to the log.
 */
class EventHelper {
    fun sendEvent(event: Event) {
        Timber.i("event %s %s", event.name, event.params)
    }

    /** The card application's name for [sendEvent]. */
    fun emit(event: Event) = sendEvent(event)
}
