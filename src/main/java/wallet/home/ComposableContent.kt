/*
 * Builds a composable lambda outside composition that shows WalletSheetHost with every argument
 * passed through unchanged.
 */
package wallet.home

import androidx.compose.runtime.Composable

fun ComposableContent(
    isVisible: Boolean,
    topUpType: ErrorCode2,
    receiptDetail: DialogState,
    state: HomeEvents,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
): @Composable () -> Unit = {
    WalletSheetHost(
        isVisible = isVisible,
        topUpType = topUpType,
        receiptDetail = receiptDetail,
        state = state,
        onDismiss = onDismiss,
        onConfirm = onConfirm,
    )
}
