/*
 * Draws the body of a dialog. An optional image sits on top at full width, with no padding. Below
 * it a padded, centered column shows an optional title, message, footer and two optional caller
 * slots. A null argument leaves out both its element and the spacer before it. Text colors come
 * from Colors.SecondaryColors, and most styles come from MaterialTheme typography.
 */
package app.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.image.ImageRes
import app.navigation.Colors
import app.navigation.ColumnGap
import app.ui.theme.TypographyHolder

@Composable
fun DialogContent(
    iconSource: ImageRes? = null,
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
        // The image sits in the outer column, outside the 24dp padding, so it reaches the dialog
        // edges. A null content description keeps it out of the accessibility tree.
        iconSource?.let { source ->
            Image(
                painter = source.painter(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }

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

            // The 12dp gap is emitted only when a message exists. It does not check for a title,
            // so a message without a title still starts 12dp below the padding.
            message?.let { text ->
                ColumnGap(12.dp)
                Text(
                    text = text,
                    color = Colors.SecondaryColors.onSecondaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
                )
            }

            // The footer uses a 4dp gap, tighter than the message gap. Its style is derived by
            // passing the current theme typography to TypographyHolder.chipTextStyle.
            footer?.let { text ->
                ColumnGap(4.dp)
                Text(
                    text = text,
                    color = Colors.SecondaryColors.secondary,
                    textAlign = TextAlign.Center,
                    style = TypographyHolder.chipTextStyle(MaterialTheme.typography),
                )
            }

            // The leading slot is placed after all text and follows a 24dp gap, the widest in this
            // column.
            leadingContent?.let{
                ColumnGap(24.dp)
                it()
            }

            // The trailing slot follows the leading slot with an 8dp gap. The gap is still added
            // when the leading slot is null.
            trailingContent?.let { content ->
                ColumnGap(8.dp)
                content()
            }
        }
    }
}
