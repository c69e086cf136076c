package app.donation

import androidx.compose.runtime.Composable
import app.dialog.AlertDialog

/**
 * Shows each error in an AlertDialog wired to homeSheet and rangeSheet.
 */
private class DonationSheetContent(
    private val callbacks: DonationInputCallbacks,
) : @Composable (DonationInputError) -> Unit {
    @Composable
    override fun invoke(it: DonationInputError) {
        AlertDialog(
            it,
            callbacks.homeSheet, callbacks.rangeSheet,
        )
    }
}
