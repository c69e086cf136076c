package onboarding

import androidx.lifecycle.ViewModel
import event.EventHelper

internal class OnboardingViewModel(
    eventSink: EventHelper,
) : ViewModel() {
    /**
     * Exposed as a property, so the screen sends its events through it.
     */
    val eventSink: EventHelper = eventSink
}
