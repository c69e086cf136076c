/*
 * Navigation steps the onboarding view model emits; each toString returns a short fixed name.
 */
package app.onboarding

import app.navigation.ActionMarker

sealed class OnboardingStep : ActionMarker {
    data object Onboarding2Step : OnboardingStep() {
        override fun toString(): String = "Onboarding2"
    }

    data object WebViewStep : OnboardingStep() {
        override fun toString(): String = "WebView"
    }
}
