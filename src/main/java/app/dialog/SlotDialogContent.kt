/*
 * Draws the same layout as DialogContent, but the top area is a caller-supplied composable instead
 * of an image. The slot runs inside the outer full-width column, and below it a padded, centered
 * column holds the optional title, message, footer and leading and trailing slots. Each null
 * argument drops its element and the spacer before it, so spacing appears only around what is
 * present.
 */
package app.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.ColumnGap
import app.ui.theme.TypographyHolder

@Composable
fun SlotDialogContent(
    content: (@Composable ColumnScope.() -> Unit)?,
    title: String?,
    message: String?,
    footer: String?,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Called with the outer Column as receiver, so the slot can use ColumnScope modifiers such
        // as align or weight. It is not inside the 24dp padding.
        content?.invoke(this)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            title?.let { text ->
                Text(
                    text = text,
                    color = Colors.SecondaryColors.secondaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
            }

            // The 12dp gap is emitted only with a message, whether or not a title is shown.
            message?.let { text ->
                ColumnGap(12.dp)
                Text(
                    text = text,
                    color = Colors.SecondaryColors.onSecondaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            // The footer sits 4dp below whatever precedes it and uses the chip text style derived
            // from the theme typography.
            footer?.let { text ->
                ColumnGap(4.dp)
                Text(
                    text = text,
                    color = Colors.SecondaryColors.secondary,
                    textAlign = TextAlign.Center,
                    style = TypographyHolder.chipTextStyle(MaterialTheme.typography),
                )
            }

            // The leading slot comes after all text with a 24dp gap.
            leadingContent?.let{
                ColumnGap(24.dp)
                it()
            }

            // The trailing slot always follows with 8dp, even when the leading slot is absent.
            trailingContent?.let { content ->
                ColumnGap(8.dp)
                content()
            }
        }
    }
}
