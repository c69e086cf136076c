/*
 * Carries out the onboarding callbacks on the given view model, where next and dismiss set and
 * clear the clicked flag that drives the permission request.
 */
package onboarding3

import app.navigation.emitNavigateAction
import app.navigation.updateData

/**
 * アクションの実装を分離
 */
class OnboardingActionsImpl(
    viewModel: OnboardingViewModel
) : OnboardingActions {

    /**
     * Runs for any permission result, granted or not: it marks notifications enabled first, then
     * records the actual answer and navigates Home.
     */
    override val toggleAction: (Boolean) -> Unit = { notificationsPermitted ->
        // このコンポーネントで行うのは、ConfigRepも通知オンにしたことを反映し、反映したことを通知
        viewModel.configRepository.markNotificationEnabled()

        viewModel.reproRepository.setNotificationPermitted(notificationsPermitted)

        viewModel.emitNavigateAction(Destination.Home)
    }

    override val dismissAction: () -> Unit = { viewModel.mutableState.updateData(ResetClickedStateMapper) }
    override val nextAction: () -> Unit = { viewModel.mutableState.updateData(SetClickedStateMapper) }
}
