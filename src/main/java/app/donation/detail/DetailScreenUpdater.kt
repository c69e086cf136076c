/*
 * Recomposition callback that re-runs SupportScreen with the captured state, action handler and
 * back handler.
 */
package app.donation.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class DetailScreenUpdater(private val state: DonationDetailState, private val onAction: (DonationButtonState) -> Unit, private val onBack: (String) -> Unit, private val flags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit is set on the stored flags before updateChangedFlags adjusts them.
        val changed = updateChangedFlags(flags or 1)
        SupportScreen(state, onAction, onBack, composer, changed)
    }
}
