/*
 * Contract for obtaining the onboarding screen's next-button click handler.
 */
package onboarding2

interface OnboardingCallbacks {
    fun getNextClickHandler(): () -> Unit
}
