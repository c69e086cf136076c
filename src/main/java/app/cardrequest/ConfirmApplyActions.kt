package app.cardrequest

/**
 * Each member returns the handler to call, and the ErrorCode handlers take the code to show.
 */
interface ConfirmApplyActions {
    fun clickConfirm():() -> Unit
    fun showLoading():() -> Unit
    fun showError():(ErrorCode)->Unit
    fun navigateBack():() -> Unit
    fun showResult():(ErrorCode)->Unit
    fun onRetry():() -> Unit
}
