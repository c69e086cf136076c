/*
 * Draws a scrollable login prompt: an image, two centered headings, a row with link text beside a
 * checkbox, and a start button. The screen holds no state of its own. isChecked comes from the
 * caller, and every user action goes back through the LoginCallbacks passed in: link taps go to
 * onUrlSelected, checkbox changes to onCheckedChange, and the button to onDismiss.
 */
package aid.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.image.DrawableImageRes
import app.navigation.Checkbox
import app.navigation.Colors
import app.navigation.TextButtonDefaultColors as TextButton
import app.text.StringTexts
import jp.co.lorrefen.kifutown.R
import links.linkText
import modifiers.screenContainer

@Composable
fun LoginContent(
    isChecked: Boolean,
    viewEventListener: LoginCallbacks
) {

    // rememberScrollState keeps the scroll position across recompositions, so the column can be
    // taller than the screen without jumping back to the top.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .screenContainer()
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = DrawableImageRes(R.drawable.ic_paper_plane).painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        Spacer(modifier = Modifier.height(40.dp))
        Text(
            text = "アカウントがまだ\n作成されていないようです",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.displaySmall,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "EXAMPLECO IDを作成してexamplecoを始めましょう",
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // Must match the tag under which linkText stores its link annotations. With any other tag,
        // the lookup in onClick finds nothing and taps do nothing.
        val uriMarker = "URL"
        Spacer(modifier = Modifier.height(32.dp))

        Row(
            modifier = Modifier.padding(horizontal = 40.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text take whatever row width the 14dp spacer and the 34dp
            // checkbox leave. On a tap, offset is the character index hit, and start = end =
            // offset asks for annotations covering just that character. Only the first match is
            // sent to onUrlSelected with its string payload, and a tap outside any annotated span
            // is ignored.
            ClickableText(
                text = linkText,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall.copy(color = Colors.Palette.link),
                onClick = { offset: Int ->
                    linkText
                        // Find the string annotation corresponding to the clicked location
                        .getStringAnnotations(
                            tag = uriMarker,
                            start = offset,
                            end = offset
                        )
                        .firstOrNull()
                        ?.let { annotation ->
                            viewEventListener.onUrlSelected(annotation.item)
                        }
                }
            )
            Spacer(modifier = Modifier.width(14.dp))
            // The checkbox only reads isChecked, so a tap changes what is shown only after the
            // caller handles onCheckedChange and recomposes with the new value.
            Checkbox(
                Modifier.width(34.dp),
                isChecked,
                viewEventListener.onCheckedChange
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The button gets the same isChecked value as the checkbox, which ties it to the checkbox
        // state, while its action goes to onDismiss.
        TextButton(StringTexts.of("examplecoをはじめる"),
            Modifier.padding(horizontal = 24.dp),
            isChecked,
            viewEventListener.onDismiss
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
