package onboarding

import androidx.lifecycle.ViewModel
import app.event.DefaultEventSink
import app.event.EventSink

internal class OnboardingViewModel(
    eventSink: DefaultEventSink,
) : ViewModel() {
    /**
     * Exposed as EventSink, so callers see only that type, not DefaultEventSink.
     */
    val eventSink: EventSink = eventSink
}
