/*
 * Navigation actions for onboarding; SecondPageAction is the only one.
 */
package onboarding2

import app.navigation.ActionMarker

sealed class OnboardingEvent : ActionMarker {
    data object SecondPageAction : OnboardingEvent() {
        override fun toString(): String {
            return "Onboarding2"
        }
    }
}
