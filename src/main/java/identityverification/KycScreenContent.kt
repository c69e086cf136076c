/*
 * Wraps the KYC guide screen as a function of Composer and Int, with the state, callbacks and
 * change flags captured when it is built.
 */
package identityverification

import androidx.compose.runtime.Composer
import l9.e_2

class KycScreenContent(
    private val state: KYCUploadingState,
    private val callbacks: KycUploadingCallbacks,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The Int argument is ignored. The stored change flags are used instead, with their lowest bit
     * set before they are passed on.
     */
    override fun invoke(composer: Composer, unused: Int) {
        IdentityVerificationScreens.showGuide(
            state = state,
            callbacks = callbacks,
            composer = composer,
            changed = e_2.s(changed or 1)
        )
    }
}
