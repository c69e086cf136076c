/*
 * Shows an alert dialog for the given model, with confirm wired to the view model's top-up action
 * and cancel to its banner action.
 */
package wallet.home

import androidx.compose.runtime.Composable
import app.dialog.AlertDialog
import app.dialog.DialogModel

internal class WalletHomeBottomBarLambda(
    private val viewModel: HomeEvents,
) {
    @Composable
    operator fun invoke(
        it: DialogModel,
    ) {
        AlertDialog(
            model = it,
            onConfirm = viewModel.topUpAction(),
            onCancel = viewModel.bannerAction(),
        )
    }
}
