/*
 * Turns onboarding page actions into navigation events and records when onboarding is finished.
 * The screen calls Listeners.onAction with the current page, and handleAction picks the next step
 * by page. Events and emitter both read from one NavigatorViewModel instance.
 */
package app.onboarding

import app.navigation.NavigatorViewModel
import app.navigation.Navigator
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.navigation.emitNavigateAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import config.ConfigPrefStore

/* ---------- ViewModel ---------- */
@HiltViewModel
internal class OnboardingViewModel @Inject constructor(
    private val configPrefService: ConfigPrefStore,
) : ViewModel(), Navigator<OnboardingStep> {
    private val navigationMut = NavigatorViewModel<OnboardingStep>()

    val listeners = Listeners()

    override val events: SharedFlow<OnboardingStep>
        get() = navigationMut.events

    override val emitter: MutableSharedFlow<OnboardingStep>
        get() = navigationMut.emitter

    inner class Listeners {
        /**
         * Built once per Listeners, so the screen gets the same function reference across
         * recompositions.
         */
        val onAction: (OnboardingPageType) -> Unit = { handleAction(it) }
    }

    private fun handleAction(model: OnboardingPageType) {
        when (model) {
            OnboardingPageType.Onboarding1 -> {
                emitNavigateAction(OnboardingStep.Onboarding2Step)
            }

            OnboardingPageType.Onboarding2 -> {
                // The preference is cleared before the WebView step is emitted.
                configPrefService.showOnboarding = false
                emitNavigateAction(OnboardingStep.WebViewStep)
            }
        }
    }
}
