/*
 * Shows a raffle error as an alert dialog: closing it runs the prize-status action and retrying
 * runs the reload action.
 */
package app.raffle

import androidx.compose.runtime.Composable
import app.dialog.AlertDialog

internal class RafflesErrorContent(
    private val actions: RafflesResultActions,
) {
    @Composable
    operator fun invoke(
        errorModel: RafflesErrorType,
    ) {
        AlertDialog(
            rafflesErrorType = errorModel,
            onClose = actions.onClickPrizeStatus,
            onRetry = actions.onClickReloadButton,
        )
    }
}
