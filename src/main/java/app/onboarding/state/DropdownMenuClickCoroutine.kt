package app.onboarding.state

import app.navigation.updateData

class DropdownMenuClickCoroutine(
    val viewModel: InputPersonalInfoViewModel,
    val menuState: DropdownMenuExpandState
) {
    fun invoke() {
        // Does nothing while no data is loaded.
        val state = viewModel.uiState.value.data ?: return

        // The new state copies the snapshot read above, so any update landing in between is
        // overwritten.
        viewModel.uiState.updateData(
            DropdownStateUpdater(state, menuState)
        )
    }

    private class DropdownStateUpdater(
        private val state: FormState,
        private val menuState: DropdownMenuExpandState
    ) : Function1<FormState?, FormState?> {
        // Copies the state read when the click was handled, not the value passed in.
        override fun invoke(it: FormState?): FormState? = state.copy(dropdownMenuExpandState = menuState)
    }
}
