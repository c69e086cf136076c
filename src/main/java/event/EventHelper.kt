package event

import app.event.Event
import timber.log.Timber

/**
 * Sends the screens' analytics events. The analytics SDK is not part of this build, so each event
 * goes to the app's log, which MainActivity plants at the start (logcat; Robolectric's ShadowLog),
 * as "event <name> <params>" under the tag EventHelper.
 */
class EventHelper {
    fun sendEvent(event: Event) {
        Timber.i("event %s %s", event.name, event.params)
    }

    /** The card application's name for [sendEvent]. */
    fun emit(event: Event) = sendEvent(event)

    /** The other names the screens call the same send by. */
    fun send(event: Event) = sendEvent(event)

    fun track(event: Event) = sendEvent(event)

    fun sendTracking(event: Event) = sendEvent(event)
}
