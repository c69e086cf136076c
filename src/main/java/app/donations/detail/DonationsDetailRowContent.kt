/*
 * Shows a text label with two icons by passing both image resources and the text, in that order,
 * to LabeledIconRow.
 */
package app.donations.detail

import androidx.compose.runtime.Composable
import app.image.ImageRes

@Composable
internal fun DonationsDetailRowContent(
    primary: ImageRes,
    secondary: ImageRes,
    text: String,
) {
    LabeledIconRow(
        primary,
        secondary,
        text,
    )
}
