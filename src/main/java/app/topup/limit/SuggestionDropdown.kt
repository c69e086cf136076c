/*
 * Renders a rounded, tappable select box and a dropdown of suggestions anchored to it. The box
 * shows the label text or, without one, the selected entry's name, followed by a down arrow. The
 * caller owns the open state: a tap on the box only calls onClickSelectBox, and the menu is shown
 * only while expanded is true.
 */
package app.topup.limit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.image.DrawableImageRes
import app.navigation.Colors
import codelist.CodeListEntry
import app.R

/**
 * T is bound to CodeListEntry so that displayName() can be called on both the selected value and
 * each suggestion.
 */
@Composable
fun <T : CodeListEntry> showSuggestions(
    suggestions: List<T>,
    selected: T,
    label: String?,
    expanded: Boolean,
    onClickSelectBox: () -> Unit,
    onDismissRequest: () -> Unit,
    onClickMenuItem: (T) -> Unit,
) {

    // Clipping comes before the background so the fill gets rounded corners, and clickable comes
    // before padding so the whole padded area takes taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Colors.SurfaceColors.surfaceLow)
            .clickable { onClickSelectBox() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A non-empty label wins over the selection, so a null label or an empty one ("")
            // falls back to selected.displayName().
            if (!label.isNullOrEmpty()) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.body2,
                    color = Colors.SecondaryColors.tertiary,
                )
            } else {
                Text(
                    text = selected.displayName(),
                    style = MaterialTheme.typography.body2,
                    color = Colors.SecondaryColors.secondaryContainer,
                )
            }
            // The weighted spacer takes all free width, which pushes the arrow to the far end of
            // the row.
            Spacer(modifier = Modifier.weight(1F))
            Image(
                painter = DrawableImageRes(R.drawable.ic_arrow_down).painter(),
                contentDescription = null
            )
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
        ) {
            // An empty suggestions list gives an open menu with no items; on a pick,
            // onDismissRequest runs before onClickMenuItem gets the chosen entry.
            suggestions.forEach { suggestion ->
                DropdownMenuItem(
                    onClick = {
                        onDismissRequest()
                        onClickMenuItem(suggestion)
                    }
                ) {
                    Text(text = suggestion.displayName())
                }
            }
        }
    }
}
