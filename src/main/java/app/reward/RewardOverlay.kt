/*
 * Shows one dialog over a result, taken from a mission reward popup or else from the server's
 * popup; the OK button and dismissing both call onOverlayClose.
 */
package app.reward

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.challenge.ChallengeCallbacks
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraMissionRewardPopup
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO

/** Over a result: a mission's reward first, then the server's popup; each closes with its OK. */
@Composable
fun RewardOverlay(overlay: GarnoraMissionRewardPopup?, overlayEvent: GarnoraPopupDTO?, callbacks: ChallengeCallbacks) {
    // A reward's text wins over the popup's body; with neither, the composable returns and draws
    // nothing.
    val text = overlay?.text ?: overlayEvent?.body ?: return
    // A title appears only for the server popup, and only when no reward popup is present.
    AlertDialog(
        onDismissRequest = callbacks.onOverlayClose,
        confirmButton = { TextButton(onClick = callbacks.onOverlayClose) { Text("OK") } },
        title = overlayEvent?.takeIf { overlay == null }?.let { { Text(it.title) } },
        text = { Text(text) },
    )
}
