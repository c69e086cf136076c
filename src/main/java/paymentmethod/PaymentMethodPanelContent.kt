/*
 * Passes the callbacks to TopUpSelectContent by position: credit, SevenBank, Cvs, then Receive.
 * This order differs from this function's own parameter order.
 */
package paymentmethod

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PaymentMethodPanelContent(
    modifier: Modifier = Modifier,
    onCredit: () -> Unit,
    onCvs: () -> Unit,
    onReceive: () -> Unit,
    onSevenBank: () -> Unit,
) {
    TopUpSelectContent(modifier, onCredit, onSevenBank, onCvs, onReceive)
}
