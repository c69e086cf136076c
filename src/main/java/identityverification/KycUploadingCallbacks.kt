package identityverification

import app.kyc.document.KycDocumentModel

/**
 * Each member returns a handler rather than being one, so callers must invoke the returned
 * function.
 */
interface KycUploadingCallbacks {
    fun onBackPressed(): (() -> Unit)
    fun onErrorAction(): ((PrepaidKycError) -> Unit)
    fun onDocumentSelected(): ((KycDocumentModel) -> Unit)
    fun onSubmit(): (() -> Unit)
    fun onDismiss(): (() -> Unit)
    fun onErrorDismiss(): ((PrepaidKycError) -> Unit)
    fun onRetry(): (() -> Unit)
    fun onClose(): (() -> Unit)
    fun onOpenBrowser(): (() -> Unit)
}
