/*
 * Wraps ScanActions as a callback that invokes whatever primaryAction() returns.
 */
package qrscan

internal class PrimaryActionCallback(
    private val actions: ScanActions,
) : () -> Unit {
    override fun invoke() {
        actions.primaryAction()()
    }
}
