/*
 * Wraps a page type and callback into a no-argument action for buttons.
 */
package app.onboarding

internal class ModelActionLambda(
    private val model: OnboardingPageType,
    private val onAction: (OnboardingPageType) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAction(model)
    }
}
