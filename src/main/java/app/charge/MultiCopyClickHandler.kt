/*
 * Turns any click, whatever its argument, into a ClickTarget.MultiCopy event.
 */
package app.charge

class MultiCopyClickHandler(val onEvent: (ClickTarget) -> Unit) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        onEvent(ClickTarget.MultiCopy)
    }
}
