/*
 * Drives onboarding: its callbacks emit navigation through the delegated navigator, and
 * logTutorialShown sends tutorial event number 1 through the event helper.
 */
package onboarding2

import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import androidx.lifecycle.ViewModel
import app.event.Event
import event.EventHelper

class OnboardingViewModel(repository: EventHelper) :
    ViewModel(),
    Navigator<OnboardingEvent> by NavigatorViewModel() {

    /**
     * Only sendEvent is used.
     */
    private val repository: EventHelper = repository
    /**
     * Built with this view model so the next-button action can emit through its navigator.
     */
    val callbacks = OnboardingCallbackHandler(viewModel = this)

    fun logTutorialShown() {
        repository.sendEvent(Event.STutorial(tutorialNumber = 1))
    }
}
