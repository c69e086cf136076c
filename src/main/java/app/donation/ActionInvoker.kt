/*
 * Exposes the provider's homeSheet callback as a plain no-argument function.
 */
package app.donation

class ActionInvoker(private val provider: DonationInputCallbacks) : () -> Unit {
    override fun invoke() {
        provider.homeSheet.invoke()
    }
}
