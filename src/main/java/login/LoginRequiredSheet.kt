/*
 * Draws a centered column that asks the user to log in: a title, a message and a footnote in the
 * secondary colour, then a login button and a "later" button. The sheet keeps no state of its own.
 * Each button hands its tap straight to the caller's callback, which decides what happens next.
 */
package login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.TextButtonDefaultColors
import app.navigation.VerticalSpacer
import app.text.StringTexts

/** A sheet asking for the app's login before something can go on: log in now, or later. */
@Composable
fun LoginRequiredSheet(title: String, message: String, footnote: String, onLogin: () -> Unit, onLoginLater: () -> Unit) {
    // The column fills the width with 24 dp of padding on every side and centers its children
    // horizontally.
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, style = MaterialTheme.typography.h6)
        VerticalSpacer(16.dp)
        Text(message, style = MaterialTheme.typography.body2)
        VerticalSpacer(8.dp)
        Text(footnote, color = Colors.Text.secondary, style = MaterialTheme.typography.caption)
        VerticalSpacer(24.dp)
        // Both buttons are built the same way, so only their order and labels tell them apart.
        TextButtonDefaultColors(StringTexts.of("ログイン"), onClick = onLogin)
        VerticalSpacer(8.dp)
        TextButtonDefaultColors(StringTexts.of("あとで"), onClick = onLoginLater)
    }
}
