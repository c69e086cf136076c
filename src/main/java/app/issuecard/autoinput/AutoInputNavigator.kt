/*
 * Callbacks that the activation screen passes to its back button and its error dialog.
 */
package app.issuecard.autoinput

interface AutoInputNavigator {
    val onUp: () -> Unit
    val onStateNoOp: (ErrorCode) -> Unit
    val onRetry: () -> Unit
    val onStateChange: (ErrorCode) -> Unit
}
