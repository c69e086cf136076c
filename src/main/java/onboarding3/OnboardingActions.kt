/*
 * Callbacks the onboarding UI invokes for the permission result, for dismissal and for the next
 * button.
 */
package onboarding3

interface OnboardingActions {
    val toggleAction: (notificationsPermitted: Boolean) -> Unit
    val dismissAction: () -> Unit
    val nextAction: () -> Unit
}
