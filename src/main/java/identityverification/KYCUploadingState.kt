/*
 * Holds the KYC screen's state: the usable documents, the chosen one, and the formatted personal
 * details.
 */
package identityverification

import app.kyc.document.KycDocumentModel

data class KYCUploadingState(
    val kycDocuments: List<KycDocumentModel>,
    val selectedKycDocument: KycDocumentModel?,
    val address: String,
    val name: String,
    val birthDate: String
)
