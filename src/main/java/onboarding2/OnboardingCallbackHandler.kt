/*
 * Supplies the onboarding next-button callback as one stored action that emits SecondPageAction
 * through the given view model's navigator.
 */
package onboarding2

import app.navigation.emitNavigateAction

class OnboardingCallbackHandler(viewModel: OnboardingViewModel) : OnboardingCallbacks {

    private val onNextClick = NextClickAction(viewModel = viewModel)

    override fun getNextClickHandler(): () -> Unit {
        return onNextClick
    }

    private class NextClickAction(private val viewModel: OnboardingViewModel) : () -> Unit {
        override fun invoke() {
            with(viewModel) {
                emitNavigateAction(OnboardingEvent.SecondPageAction)
            }
        }
    }
}
