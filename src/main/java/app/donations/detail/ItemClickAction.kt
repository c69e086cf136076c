/*
 * Passes item.result to the confirm callback obtained from the listener.
 */
package app.donations.detail

class ItemClickAction(val listener: DetailEventListener, val item: ErrorCode2) {
    operator fun invoke() {
        listener.onConfirmClicked()(item.result)
    }
}
