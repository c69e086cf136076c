package app.topup.sevenbank2

/**
 * Each method returns a handler instead of handling the event, so screens fetch the handlers
 * during composition and pass them on.
 */
interface TopUpSevenBankWaitingCallbacks {
    fun onDismiss(): () -> Unit
    fun onConfirm(): (CodeListEntry) -> Unit
    fun onSelect(): (CodeListEntry) -> Unit
    fun onReset(): () -> Unit
    fun onRestart(): () -> Unit
    fun onUp(): () -> Unit
    fun onContinue(): () -> Unit
    fun onRetry(): () -> Unit
}
