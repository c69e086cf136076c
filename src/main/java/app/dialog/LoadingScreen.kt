/*
 * Shows a modal loading dialog: a spinner beside a text label on a white rounded card, with the
 * label defaulting to a loading message.
 */
package app.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.navigation.Defaults
import app.navigation.Colors.SecondaryColors
import app.navigation.TextResource
import app.text.StringTexts
import app.navigation.Colors

@Composable
fun LoadingScreen(
    text: TextResource = StringTexts.of("読み込み中")
) {
    // Dismiss requests are handed to Defaults.emptyAction rather than a caller callback; the
    // caller controls visibility by whether it composes LoadingScreen.
    Dialog(
        onDismissRequest = Defaults.emptyAction,
    ) {
        // Background is drawn before padding, so the white card includes the 16dp and 24dp insets
        // around the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.white, shape = RoundedCornerShape(4.dp))
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(modifier = Modifier.size(40.dp))
            Spacer(modifier = Modifier.width(16.dp))
            // weight(1f) gives the text the width left after the 40dp spinner and 16dp spacer, so
            // a long label wraps instead of pushing the spinner out.
            Text(
                text = text.resolveComposable(),
                style = MaterialTheme.typography.titleMedium,
                color = SecondaryColors.secondaryContainer,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
