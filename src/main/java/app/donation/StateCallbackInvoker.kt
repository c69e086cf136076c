/*
 * Binds one state to a callback as a no-argument action that passes that state.
 */
package app.donation

private class StateCallbackInvoker(
    private val onStateChanged: (DonationInputState) -> Unit,
    private val state: DonationInputState,
) : () -> Unit {
    override fun invoke() {
        onStateChanged(state)
    }
}
