/*
 * Renders the receipt detail body and the receipt list cards with Compose, keeping no state of its
 * own. ReceiptDetailContent stacks two fixed label/value rows, then one composable per
 * ReceiptDetailRowDTO picked by the ordinal of its type, and ends with a transaction-number row
 * that copies the number on tap. ReceiptItemCard shows one receipt summary and, on tap, passes its
 * receiptId to the function returned by the callbacks' getIconState. All values come from
 * parameters and composition locals.
 */
package app.receipt.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.Colors
import app.navigation.TextResource
import app.receipt.model.ReceiptItemModel
import app.ui.theme.TypographyHolder
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.ReceiptDetailRowDTO

@Composable
private fun ReceiptNumberRow(number: String, onCopyClick: () -> Unit) {
    // Clipboard and haptics are read here during composition, because composition locals cannot be
    // read inside the click lambda.
    val clipboardManager = LocalClipboardManager.current
    val hapticFeedback = LocalHapticFeedback.current
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "取引番号",
            color = Colors.Text.primary,
            style = MaterialTheme.typography.body2
        )
        // Only this inner row is clickable, so the tap target is the number and icon, not the
        // label. The copy and the haptic run before onCopyClick, so the caller's callback runs
        // once the text is already on the clipboard.
        Row(
            modifier = Modifier.clickable {
                // Copy the number to the clipboard and confirm with haptic feedback
                clipboardManager.setText(AnnotatedString(number))
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                onCopyClick()
            }
        ) {
            // The weighted number takes the width the label leaves beside the icon and is
            // right-aligned, so it sits against the copy icon.
            Text(
                text = number,
                modifier = Modifier.weight(1f),
                color = Colors.Text.primary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.body2
            )
            Image(
                painter = painterResource(id = R.drawable.icon_key_item_copy),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

@Composable
private fun LabeledValueRow(label: String, value: String, caption: String = "") {
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(text = label, color = Colors.Text.primary, style = MaterialTheme.typography.body2)
        Text(
            text = value,
            modifier = Modifier.weight(1f).alignByBaseline(),
            color = Colors.Text.primary,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.body2
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = caption,
            modifier = Modifier.alignByBaseline(),
            color = Colors.Text.primary,
            textAlign = TextAlign.Left,
            style = TypographyHolder.chipTextStyle(MaterialTheme.typography)
        )
    }
}


/**
 * Centers one resolved TextResource in 32sp medium text; a lineHeight equal to the font size keeps
 * the line box tight around the glyphs.
 */
@Composable
fun AlignedLabelValue(value: TextResource) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // The 32.sp amount carries its unit (円) and is centered.
        Text(
            text = value.resolveComposable(),
            modifier = Modifier.alignBy(FirstBaseline),
            textAlign = TextAlign.Right,
            style = TextStyle(
                color = Colors.Text.primary,
                fontSize = 32.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 32.sp
            )
        )
    }
}

/**
 * The 24dp spacing applies between every child, dividers included, so each divider gets 24dp above
 * and below.
 */
@Composable
fun ReceiptDetailContent(
    time: String,
    categoryText: String,
    rows: List<ReceiptDetailRowDTO>,
    parentId: String,
    onClickCopyButton: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        LabeledValueRow(label = "取引日時", value = time)
        LabeledValueRow(label = "取引種別", value = categoryText)

        rows.forEach {
            // Row kind by declaration order: divider, labeled row, section
            when (it.type.ordinal) {
                0 -> Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.BorderColors.border
                )
                1 -> LabeledValueRow(label = it.label, value = it.value, caption = it.caption)
                // A section row shows only its label; its value and caption are not drawn.
                2 -> Text(text = it.label, color = Colors.Text.primary, style = MaterialTheme.typography.subtitle2)
                else -> {}
            }
        }

        // parentId is shown as the transaction number and is what gets copied.
        ReceiptNumberRow(number = parentId, onCopyClick = onClickCopyButton)
    }
}

@Composable
fun ReceiptItemCard(
    modifier: Modifier = Modifier,
    model: ReceiptItemModel,
    listener: ReceiptDetailsCallbacks
) {
    // clickable comes first, so the whole card, padding included, is the tap area; padding comes
    // after background and border, so content is inset inside the 16dp rounded border.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // getIconState() is called on each tap, and the function it returns is invoked
                // with this card's receiptId.
                listener.getIconState()(model.receiptId)
            }
            .background(Color.White, RoundedCornerShape(16.dp))
            .border(1.dp, Colors.BorderColors.border, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        model.icon?.let {
        Image(
                painter = it.painter(),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
        )
        }
        // The spacer is laid out even when there is no icon, so text then starts 12dp inside the
        // padding.
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The description takes the width left after the amount and is cut to one line
                // with an ellipsis, so the amount keeps its width.
                Text(
                    text = model.description,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1
                )
                Spacer(modifier = Modifier.width(6.dp))
                // A null value shows as an empty string.
                Text(
                    text = model.value?.resolveComposable().orEmpty(),
                    modifier = Modifier.wrapContentWidth().alignByBaseline(),
                    style = MaterialTheme.typography.h6
                )
            }
            Text(
                text = model.categoryText,
                color = Colors.Text.secondary,
                style = TypographyHolder.chipTextStyle(MaterialTheme.typography)
            )
        }
    }
}
