/*
 * Draws a full-screen, centred maintenance notice: a fixed heading over a message body, both in
 * the secondary colour on the onSurface background.
 */
package maintenance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.navigation.Colors

/**
 * メンテナンス画面.
 */
@Composable
internal fun showMaintenance(message: String?) {
    // Fills the screen and centres both texts vertically and horizontally, with a 16 dp gap
    // between them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.LightColors.onSurface),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "メンテナンス中です",
            color = Colors.SecondaryColors.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )
        Spacer(Modifier.height(16.dp))
        // Because + binds tighter than ?:, the whole three-line default text is the fallback for a
        // null message. Any non-null message, even an empty one, replaces that default completely.
        Text(
            text =
                message ?: "ただいまメンテナンス中のため、\n" +
                    "ご利用いただけません。\n" +
                    "ご迷惑をおかけして申し訳ございません。",
            color = Colors.SecondaryColors.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
    }
}
