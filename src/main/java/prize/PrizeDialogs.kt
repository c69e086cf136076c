/*
 * Shows at most one alert over the result, choosing it by which of the two popups is set.
 */
package prize

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.battle.ui.ViewEventListeners
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraMissionRewardPopup
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO

/** Over the win result: a mission's reward (OK closes it), else the server's popup, whose button asks for its action. */
@Composable
fun PrizeDialogs(dialog: GarnoraPopupDTO?, dialogPrize: GarnoraMissionRewardPopup?, listeners: ViewEventListeners) {
    // The reward wins when both are set, so the server popup appears only once the caller clears
    // dialogPrize.
    if (dialogPrize != null) {
        AlertDialog(
            onDismissRequest = listeners.onPopupClose,
            confirmButton = { TextButton(onClick = listeners.onPopupClose) { Text("OK") } },
            text = { Text(dialogPrize.text) },
        )
    } else if (dialog != null) {
        // OK passes a non-null actionParams to onPopupAction and otherwise closes, while tapping
        // outside or pressing back always closes without the action.
        AlertDialog(
            onDismissRequest = listeners.onPopupClose,
            confirmButton = {
                TextButton(onClick = { dialog.actionParams?.let(listeners.onPopupAction) ?: listeners.onPopupClose() }) { Text("OK") }
            },
            title = { Text(dialog.title) },
            text = { Text(dialog.body) },
        )
    }
}
