/*
 * Invoking this suspends while the wrapped view model fetches prepaid issuance data.
 */
package identityverification

import kotlinx.coroutines.CoroutineScope

class OnResumeLambda(private val viewModel: KYCUploadingViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.getPrepaidIssuanceDTO()
    }
}
