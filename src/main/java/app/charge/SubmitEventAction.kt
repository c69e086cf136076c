/*
 * Sends DetailAction.ShowBarcode with the stored url to onEvent when invoked.
 */
package app.charge

class SubmitEventAction(val url: String, val onEvent: (DetailAction) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onEvent(DetailAction.ShowBarcode(url))
    }
}
