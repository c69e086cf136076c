package app.onboarding

import app.navigation.NavigatorViewModel
import app.navigation.Navigator
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.onboarding.state.ConfigPrefStore
import app.support.initDefaults

/* ---------- ViewModel ---------- */
@HiltViewModel
internal class OnboardingViewModel @Inject constructor(
    private val configPrefService: ConfigPrefStore,
) : ViewModel(), Navigator<OnboardingStep> {
    private val navigationMut = NavigatorViewModel<OnboardingStep>()

    init {
        initDefaults()
    }

    val listeners = Listeners()

    override val navigation: StateFlow<OnboardingStep?>
        get() = navigationMut.navigation

    override val navigator: SharedFlow<OnboardingStep>
        get() = navigationMut.navigator

    inner class Listeners {
        /**
         * This lambda is created once per ViewModel, so it stays the same instance and the
         * remember key at the call site stays stable.
         */
        val onAction: (OnboardingPageType) -> Unit = { handleAction(it) }
    }

    private fun handleAction(model: OnboardingPageType) {
        when (model) {
            OnboardingPageType.Onboarding1 -> {
                navigationMut.navigate(this, OnboardingStep.Onboarding2Step)
            }

            OnboardingPageType.Onboarding2 -> {
                // The flag is written before navigating away, so pressing the second page's button
                // always turns it off, whatever the web view step does.
                configPrefService.showOnboarding = false
                navigationMut.navigate(this, OnboardingStep.WebViewStep)
            }
        }
    }
}
