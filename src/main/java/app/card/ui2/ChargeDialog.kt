/*
 * Defines two dialogs. ChargeDialog builds an AppDialog from an Entry: its primary button hands
 * the entry to onConfirm, and an optional secondary button appears only when the entry has a
 * description. ChargeLimitDialog shows a fixed message that the charge limit has been reached,
 * with a tappable close label. In ChargeDialog the secondary button and closing the dialog both
 * send the same entry to onDismiss, so callers cannot tell those two exits apart.
 */
package app.card.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.dialog.AppDialog
import app.navigation.ColumnGap
import wallet.home.HomeItem.Entry

@Composable
internal fun ChargeDialog(
    model: Entry,
    onConfirm: (Entry) -> Unit,
    onDismiss: (Entry) -> Unit,
) {
    // Read once into a local so the null check below smart-casts it to a non-null button label.
    val description = model.description

    AppDialog(
        icon = model.icon,
        title = model.title,
        message = model.message,
        positiveAction = {
            AppButton.Primary(
                modifier = Modifier.fillMaxWidth(),
                model = AppButtonModel(
                    label = "メールアドレス登録へ",
                    size = AppButtonSize.Large,
                    onClick = { onConfirm(model) },
                    enabled = true,
                )
            )
        },
        negativeAction = if (description != null) {
            {
                // ConfirmClickAction receives onDismiss as its onConfirm parameter, so this button
                // calls onDismiss(model), not the confirm callback.
                AppButton.Secondary(
                    modifier = Modifier.fillMaxWidth(),
                    model = AppButtonModel(
                        label = description,
                        size = AppButtonSize.Large,
                        onClick = ConfirmClickAction(onDismiss, model),
                        enabled = true,
                    )
                )
            }
        } else {
            // With no description no secondary button is passed, leaving the primary action as the
            // only button.
            null
        },
        closeDialog = { onDismiss(model) }
    )
}

@Composable
fun ChargeLimitDialog(onDismiss: () -> Unit) {
    // Back presses and taps outside the dialog call the same onDismiss as the close label below.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RoundedCornerShape(4.dp))
                .padding(24.dp)
        ) {
            Text(
                text = "チャージ可能額が上限に達しているため、チャージできません。",
                style = MaterialTheme.typography.h6
            )

            ColumnGap(18.dp)

            // align(Alignment.End) pushes the close label to the Column's right edge; the label is
            // the only tap target inside the dialog.
            Text(
                "閉じる",
                Modifier
                    .align(Alignment.End)
                    .clickable(onClick = onDismiss),
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}
