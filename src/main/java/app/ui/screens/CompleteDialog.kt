/*
 * Shows a modal completion message that closes on a timer instead of through user action. The
 * Dialog receives Defaults.emptyAction rather than the caller's callback, so back presses and
 * outside taps never reach the caller. Meanwhile, a LaunchedEffect waits three seconds and then
 * invokes onDismissRequest. The caller must stop composing the dialog at that point for it to
 * disappear.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.R
import app.navigation.Defaults
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Dialog showing [text] with a completion icon. It ignores dismiss requests
 * and calls [onDismissRequest] by itself after three seconds.
 */
@Composable
fun CompleteDialog(
    text: String,
    onDismissRequest: () -> Unit,
) {
    Dialog(onDismissRequest = Defaults.emptyAction) {
        Surface(
            shape = RoundedCornerShape(24.dp),
        ) {
            // widthIn min 200.dp keeps a short message from producing a narrow dialog, while
            // longer text can still widen it.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 40.dp)
                    .widthIn(min = 200.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.complete),
                    contentDescription = null,
                )
                Spacer(Modifier.height(24.dp))
                Text(
                    text = text,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6,
                )
            }
        }
    }

    // Keyed on Unit, the timer starts once when the dialog enters composition and does not restart
    // when text or onDismissRequest change; if the dialog leaves composition earlier, the
    // coroutine is cancelled and onDismissRequest is not called.
    LaunchedEffect(Unit) {
        delay(3.seconds)
        onDismissRequest()
    }
}
