/*
 * Turns any click, whatever its argument, into a ClickTarget.Barcode event.
 */
package app.charge

class BarcodeClickHandler(val onEvent: (ClickTarget) -> Unit) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        onEvent(ClickTarget.Barcode)
    }
}
