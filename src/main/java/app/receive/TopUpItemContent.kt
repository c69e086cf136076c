/*
 * For a given top-up amount item, shows an AlertDialog wired to the c() and b() callbacks.
 */
package app.receive

import androidx.compose.runtime.Composable
import app.dialog.AlertDialog

private class TopUpItemContent(
    private val callbacks: TopUpScreenCallbacks,
) : @Composable (TopUpAmountItem) -> Unit {
    @Composable
    override fun invoke(item: TopUpAmountItem) {
        AlertDialog(item, callbacks.c(), callbacks.b())
    }
}
