/*
 * Clears the session in lineSdkRepository, then emits HomeAction.RestartEntranceAction through the
 * view model's navigator, in that order.
 */
package garnora.home

import app.navigation.emitNavigateAction

class ErrorConfirmLambda(
    private val viewModel: GarnoraHomeViewModel
) {
    suspend operator fun invoke() {
        viewModel.lineSdkRepository.clearSession()
        with(viewModel) { emitNavigateAction(HomeAction.RestartEntranceAction) }
    }
}
