/*
 * No-argument callback that always sends DetailAction.CancelRequest to action.
 */
package app.charge

class SendEventAction(val action: (DetailAction) -> Unit) : Function0<Unit> {
    override fun invoke() {
        action(DetailAction.CancelRequest)
    }
}
