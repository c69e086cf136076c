package app.card.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.Colors

@Composable
internal fun ToDoItemCard(model: TopUpItem, onClickToDo: (TopUpItem) -> Unit) {
    // Keyed on both model and callback, so the click lambda is rebuilt only when either one
    // changes.
    val onClick = remember(model, onClickToDo) {{onClickToDo(model)}}

    Row(
        Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(model.primaryStyle)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(16.dp))
        Image(model.icon.painter(), contentDescription = null, modifier = Modifier.size(32.dp))
        // weight(1f) gives the text column the remaining width, which keeps the trailing icon
        // pinned to the right edge.
        Column(Modifier.padding(12.dp).weight(1f)) {
            // Only items implementing Titled get the title line and its 2dp gap; the others show
            // just the label.
            if (model is TopUpItem.Titled) {
                Text(model.title, color = model.secondaryStyle, style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.height(2.dp))
            }
            ToDoModelLabel(model)
        }
        // Sized by height only, so the width follows the painter's own aspect ratio.
        Image(model.trailingIcon.painter(), contentDescription = null, modifier = Modifier.height(32.dp))
        Spacer(Modifier.width(16.dp))
    }
}

@Composable
fun ToDoModelLabel(model: TopUpItem) {
    // Variants not listed fall to the empty else branch and render no label.
    when(model) {
        is TopUpItem.KifuTopUp -> Text(styledTitle(model.yen, model.description))
        is TopUpItem.RemittancePending -> Text(styledTitle(model.yen, model.description))
        TopUpItem.NeedVerifyEmail -> Text(buildAnnotatedString {
            withStyle(MaterialTheme.typography.titleMedium.copy(color = Colors.Text.primary).toSpanStyle()) {
                // The registration phrase inside the description is drawn in the accent color
                val parts = model.description.split("メールアドレスの登録")
                // For "AメールアドレスのBの登録"-style text, the split around the phrase gives the part
                // before, drawn here, and the part after, drawn by parts.last().
                append(parts.first())
                withStyle(MaterialTheme.typography.titleMedium.copy(color = Colors.Text.accent).toSpanStyle()) {
                    append("メールアドレスの登録")
                }
                append(parts.last())
            }
        })

        // These variants show their description unchanged in titleMedium.
        TopUpItem.PrepaidCard.CardPreparing,
        TopUpItem.PrepaidCard.CardInProgress,
        TopUpItem.PrepaidCard.CardConfirming,
        TopUpItem.CardChargeLimit,
        TopUpItem.NegativeBalance,
        is TopUpItem.CvsTopUp -> Text(model.description, style = MaterialTheme.typography.titleMedium)

        else -> {}
    }
}

@Composable
fun styledTitle(yen: Long, value: String): AnnotatedString = buildAnnotatedString {
    // A value of 12000 becomes "12,000", drawn at 24sp, followed directly by the text in the
    // normal titleLarge size with no separator.
    val amountText = "%,d".format(yen)
    withStyle(MaterialTheme.typography.titleLarge.copy(fontSize = 24.sp).toSpanStyle()) {
        append(amountText)
    }
    withStyle(MaterialTheme.typography.titleLarge.toSpanStyle()) {
        append(value)
    }
}
