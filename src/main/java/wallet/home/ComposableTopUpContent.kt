/*
 * Returns a composable lambda that renders WalletHomeBody for a SuccessState and passes the events
 * and both callbacks through unchanged.
 */
package wallet.home

import androidx.compose.runtime.Composable

fun ComposableTopUpContent(
    destination: WalletHomeState.SuccessState,
    state: HomeEvents,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
): @Composable () -> Unit = {
    WalletHomeBody(
        destination = destination,
        state = state,
        onDismiss = onDismiss,
        onConfirm = onConfirm,
    )
}
