/*
 * Shows an error code in an AlertDialog, with homeSheet and rangeSheet wired as its two handlers.
 */
package app.donation

import androidx.compose.runtime.Composable
import app.dialog.AlertDialog

internal class DonationSheetContent(
    private val callbacks: DonationInputCallbacks,
) : @Composable (DonationErrorCode) -> Unit {
    @Composable
    override fun invoke(it: DonationErrorCode) {
        AlertDialog(
            it,
            { callbacks.homeSheet() }, callbacks.rangeSheet,
        )
    }
}
