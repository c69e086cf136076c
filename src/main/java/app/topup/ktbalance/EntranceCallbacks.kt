/*
 * Callbacks the entrance screen uses: a retry and two handlers that take an ErrorCode.
 */
package app.topup.ktbalance



interface EntranceCallbacks {
    val onRetry: () -> Unit

    val onNavigate: (ErrorCode) -> Unit

    val onItemClick: (ErrorCode) -> Unit
}
