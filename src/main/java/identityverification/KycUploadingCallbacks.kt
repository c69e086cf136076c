package identityverification

import app.kyc.document.KycDocumentModel

/**
 * The KYC screen's handlers, each a function value the screen calls.
 */
interface KycUploadingCallbacks {
    val onBackPressed: () -> Unit
    val onErrorAction: (PrepaidKycError) -> Unit
    val onDocumentSelected: (KycDocumentModel) -> Unit
    val onErrorDismiss: (PrepaidKycError) -> Unit
    val onRetry: () -> Unit
    val onClickRetryInput: () -> Unit
    val onClickLaunchBrowser: () -> Unit
    val onClose: () -> Unit
    val onOpenBrowser: () -> Unit
}
