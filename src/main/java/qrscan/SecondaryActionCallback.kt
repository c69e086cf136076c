/*
 * Wraps ScanActions as a callback that invokes whatever secondaryAction() returns.
 */
package qrscan

internal class SecondaryActionCallback(
    private val actions: ScanActions,
) : () -> Unit {
    override fun invoke() {
        actions.secondaryAction()()
    }
}
