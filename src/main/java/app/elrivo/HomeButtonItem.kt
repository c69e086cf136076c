/*
 * Draws the full-width home button, inset 24dp on each side, with a transparent background and a
 * white label, and calls onHomeClick on tap. The label is fixed Japanese text for returning home.
 */
package app.elrivo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.navigation.StringText
import app.navigation.Colors

@Composable
fun HomeButtonItem(onHomeClick: () -> Unit) {
    app.navigation.TextButton(
        text = StringText("ホームに戻る"),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = Colors.TieUpColors.white,
        ),
        onClick = onHomeClick,
    )
}
