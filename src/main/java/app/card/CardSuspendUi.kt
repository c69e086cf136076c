/*
 * Builds the Compose UI for a card's suspend setting: a bordered box holding a label and a toggle,
 * a help link beneath it, and a separate confirmation dialog. Neither composable keeps state. The
 * switch value arrives as enabled, and each tap, toggle or dismissal is passed out through
 * PrepaidCardInfoCallbacks or the dialog's lambdas, so the caller owns the suspend state and
 * decides when the dialog is shown.
 */
package app.card

import app.navigation.Colors
import app.navigation.LinkText
import app.navigation.ToggleSwitch
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import prepaid.info.PrepaidCardInfoCallbacks

@Composable
fun CardSuspendSection(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    viewEventListeners: PrepaidCardInfoCallbacks,
) {
    // The outer column puts 12dp between the bordered box and the help link below it.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Modifier order matters here. The border is drawn on the rounded shape, and clip comes
        // before background so the fill also gets rounded corners instead of square ones under the
        // border. Padding comes last so the background also covers the padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Colors.Border.Default, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(Colors.background)
                .padding(
                    horizontal = 16.dp,
                    vertical = 24.dp
                ),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // weight(1f) gives the label whatever width is left after the 14dp spacer and the
                // 34dp switch, so long text wraps instead of pushing the switch off the row.
                Text(
                    modifier = Modifier.weight(1f),
                    text = "カードの利用を一時停止する",
                    color = Colors.Content.Secondary,
                    fontSize = 14.sp,
                    style = MaterialTheme.typography.body2,
                )
                Spacer(modifier = Modifier.width(14.dp))
                // The checked value is read from enabled, and each change goes straight to
                // onSuspendSwitchChanged; this section stores nothing itself.
                ToggleSwitch(
                    modifier = Modifier
                        .width(34.dp)
                        .height(20.dp),
                    checked = enabled,
                    onCheckedChange = viewEventListeners.onSuspendSwitchChanged
                )
            }
        }
        // align(Alignment.End) comes from the column scope and pushes the link to the trailing
        // edge.
        LinkText(
            modifier = Modifier.align(Alignment.End),
            linkText = "一時利用停止とは？",
            onClick = viewEventListeners.onHelpClicked
        )
    }
}

@Composable
fun CardSuspendDialog(
    title: String,
    subtitle: String? = null,
    confirmButtonText: String,
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit
) {
    // Tapping outside the dialog or pressing back calls onClickCancel, the same as the cancel
    // button.
    AlertDialog(
        onDismissRequest = onClickCancel,
        confirmButton = {
            TextButton(
                onClick = onClickConfirm
            ) {
                Text(
                    text = confirmButtonText,
                    color = Colors.Brand.secondary,
                    style = MaterialTheme.typography.subtitle1,
                )
            }

        },
        dismissButton = {
            TextButton(
                onClick = onClickCancel,
            ) {
                // The cancel label comes from a shared string resource, while the confirm text is
                // supplied by the caller.
                Text(text = stringResource(R.string.common_cancel_label))
            }
        },
        title = {
            Text(
                text = title,
                color = Colors.Content.Primary,
                style = MaterialTheme.typography.h6,
            )
        },
        text = subtitle?.let {
            {
                // This lambda is built only for a non-null subtitle; with null, the text slot gets
                // null and the dialog shows just the title and buttons.
                Text(
                    text = it,
                    color = Colors.Content.Primary,
                    style = MaterialTheme.typography.body2,
                )
            }
        }
    )
}
