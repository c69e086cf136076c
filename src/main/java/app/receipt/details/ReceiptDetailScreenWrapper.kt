/*
 * Composable wrapper that keeps a state and callbacks pair and renders ReceiptDetailsCard with
 * them when invoked.
 */
package app.receipt.details

import androidx.compose.runtime.Composable

class ReceiptDetailScreenWrapper(
    private val state: ReceiptDetailsScreenState,
    private val callbacks: ReceiptDetailsCallbacks
) {
    @Composable
    operator fun invoke() {
        ReceiptDetailsCard(state, callbacks)
    }
}
