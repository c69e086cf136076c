/*
 * Draws a full-width green button with no shadow that shows a fixed drawable icon, then a gap,
 * then the caller's label in white. Taps go straight to the caller's onClick.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.RowGap
import jp.co.lorrefen.kifutown.R

@Composable
fun ActionButton(
    label : String,
    onClick : () -> Unit
){
    // RoundedCornerShape(24) takes a percentage, so each corner's radius is 24 percent of the
    // button's smaller side.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(fraction = 1f),
        elevation = null,
        shape = RoundedCornerShape(24),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF4CC764), disabledBackgroundColor = Colors.white
        )
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // label text.
        Image(
            painter = painterResource(R.drawable.text_decrease),
            contentDescription = null,
            modifier = Modifier.size(24.dp)
        )

        RowGap(24.dp)
        // The color is set to Colors.white, which overrides the color from the button typography
        // style.
        Text(
            text = label,
            modifier = Modifier.padding(vertical = 8.dp),
            color = Colors.white,
            style = MaterialTheme.typography.button
        )
    }
}
