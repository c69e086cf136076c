package raffles.home

import u1.j_2

// Re-runs CodePopupContent with the captured arguments when its scope is invalidated.
class RaffleScreenContent(
    private val state: RafflesHomeState,
    private val viewModel: RafflesHomeEvents,
    private val changed: Int,
) : (j_2, Int) -> Unit {
    /**
     * Ignores the incoming changedInt. Re-runs with the captured state, the view model, and the
     * captured flags with the lowest bit set.
     */
    override fun invoke(composer: j_2, changedInt: Int) {
        RafflesHomeUi.CodePopupContent(
            state = state,
            viewModel = viewModel,
            composer,
            l9.e_2.s(changed or 1),
        )
    }
}
