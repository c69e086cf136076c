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
import app.common.ColorHolder
import app.common.DetailSection
import app.common.DisplayValue
import app.receipt.model.ReceiptItemModel
import app.ui.text.unitLabel
import app.ui.theme.chipTextStyle
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.ReceiptDetailRowDTO

@Composable
private fun ReceiptNumberRow(number: String, onCopyClick: () -> Unit) {
    val clipboardManager = LocalClipboardManager.current
    val hapticFeedback = LocalHapticFeedback.current
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "取引番号",
            color = ColorHolder.TextColors.primary,
            style = MaterialTheme.typography.j
        )
        // Only the number and icon are tappable, not the label.
        Row(
            modifier = Modifier.clickable {
                // Copy the number to the clipboard and confirm with haptic feedback
                clipboardManager.setText(AnnotatedString(number))
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                // This runs after the number is already on the clipboard and the haptic has fired.
                onCopyClick()
            }
        ) {
            Text(
                text = number,
                modifier = Modifier.weight(1f),
                color = ColorHolder.TextColors.primary,
                textAlign = TextAlign.Right,
                style = MaterialTheme.typography.j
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
        Text(text = label, color = ColorHolder.TextColors.primary, style = MaterialTheme.typography.j)
        Text(
            text = value,
            modifier = Modifier.weight(1f).alignByBaseline(),
            color = ColorHolder.TextColors.primary,
            textAlign = TextAlign.Right,
            style = MaterialTheme.typography.j
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = caption,
            modifier = Modifier.alignByBaseline(),
            color = ColorHolder.TextColors.primary,
            textAlign = TextAlign.Left,
            style = MaterialTheme.typography.chipTextStyle
        )
    }
}


@Composable
fun AlignedLabelValue(value: DisplayValue) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // The 32.sp amount and the smaller unit label align on their first baselines, so the unit
        // sits on the amount's baseline. The pair is centered as one group.
        Text(
            text = value.asText(),
            modifier = Modifier.alignBy(FirstBaseline),
            textAlign = TextAlign.Right,
            style = TextStyle(
                color = ColorHolder.TextColors.primary,
                fontSize = 32.sp,
                fontWeight = FontWeight.m,
                lineHeight = 32.sp
            )
        )
        Spacer(modifier = Modifier.width(2.dp))
        Text(
            text = unitLabel(),
            modifier = Modifier.alignBy(FirstBaseline),
            color = ColorHolder.TextColors.primary,
            textAlign = TextAlign.Left,
            style = MaterialTheme.typography.g
        )
    }
}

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

        // Rows render in list order between the fixed date and type rows and the trailing receipt
        // number. The 24.dp column spacing applies around dividers too.
        rows.forEach {
            // Row kind by declaration order: divider, labeled row, section
            when (it.type.ordinal) {
                0 -> Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = ColorHolder.LineColors.divider
                )
                1 -> LabeledValueRow(label = it.label, value = it.value, caption = it.caption)
                2 -> DetailSection
                else -> {}
            }
        }

        ReceiptNumberRow(number = parentId, onCopyClick = onClickCopyButton)
    }
}

@Composable
fun ReceiptItemCard(
    modifier: Modifier = Modifier,
    model: ReceiptItemModel,
    listener: ReceiptDetailsCallbacks
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // Clickable comes before background, border and padding, so the whole card,
                // including its 16.dp inner padding, is the tap target.
                listener.onItemClick(model.id)
            }
            .background(Color.c, RoundedCornerShape(16.dp))
            .border(1.dp, ColorHolder.LineColors.divider, RoundedCornerShape(16.dp))
            .padding(16.dp)
    ) {
        Image(
            painter = model.icon.painter(),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The title takes all width left after the amount and unit and is cut to one line
                // with an ellipsis, so a long title never pushes the amount out of the card.
                Text(
                    text = model.title,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.h
                )
                Spacer(modifier = Modifier.width(6.dp))
                // Amount and unit use different styles, so both align by baseline to share one
                // text line.
                Text(
                    text = model.amount.asText(),
                    modifier = Modifier.wrapContentWidth().alignByBaseline(),
                    style = MaterialTheme.typography.f
                )
                Text(
                    text = unitLabel(),
                    modifier = Modifier.wrapContentWidth().alignByBaseline(),
                    style = MaterialTheme.typography.m
                )
            }
            // The description has no line limit and may wrap onto several lines.
            Text(
                text = model.description,
                color = ColorHolder.TextColors.secondary,
                style = MaterialTheme.typography.chipTextStyle
            )
        }
    }
}
