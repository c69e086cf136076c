package app.kyc.uploading

import app.navigation.ActionMarker

/** Where the KYC upload step leads: on to the documents' upload, back, or the host's callbacks. */
sealed class KycUploadingAction : ActionMarker {
    data object Upload : KycUploadingAction()
    data object Back : KycUploadingAction()
    data object Primary : KycUploadingAction()
    data object Dismiss : KycUploadingAction()
    data object Confirm : KycUploadingAction()
}
