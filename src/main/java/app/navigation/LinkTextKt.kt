/*
 * Draws a caption-styled link label followed by a delimiter icon in one row. A single click
 * handler on the row makes the text, the gap and the padded icon one tap target.
 */
package app.navigation

import jp.co.lorrefen.kifutown.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Compose view representing clickable link
 * @param modifier - layout modifier
 * @param onClick - callback on click event
 * @param linkText - text of link, text color will be [Colors.SecondaryColors.secondary]
 */
@Composable
fun LinkText(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    linkText: String,
) {
    // The click is added to the caller's modifier, so callers can size or pad the whole tap area.
    Row(modifier = modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = linkText,
            color = Colors.SecondaryColors.secondary,
            style = MaterialTheme.typography.caption
        )
        // Together with the icon's 8dp horizontal padding, this leaves 12dp between text and icon.
        Spacer(modifier = Modifier.width(4.dp))
        // A null contentDescription makes the icon decorative, so accessibility reads only the
        // text.
        Image(
            painter = painterResource(id = R.drawable.ic_delimeter),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp),
            contentScale = ContentScale.Fit
        )
    }
}
