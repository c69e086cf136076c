package onboarding2

import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import androidx.lifecycle.ViewModel
import app.event.Event
import app.event.EventRepository
import app.event.EventRepositoryImpl

class OnboardingViewModel(repository: EventRepositoryImpl) :
    ViewModel(),
    Navigator<OnboardingEvent> by NavigatorViewModel() {

    /**
     * Held as the EventRepository interface, and only logEvent is used.
     */
    private val repository: EventRepository = repository
    val callbacks = OnboardingCallbackHandler(viewModel = this)

    /**
     * Logs tutorial number 1 on each call. The screen limits it through OnceEffect.
     */
    fun logTutorialShown() {
        repository.logEvent(Event.STutorial(tutorialNumber = 1))
    }
}
