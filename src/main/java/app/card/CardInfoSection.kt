/*
 * Shows a card's number, expiry, security code and holder name as four labelled rows, and each row
 * copies its value to the clipboard when tapped. CardInfoContent builds the shown and copied
 * strings from CardInfo and passes the same onClickCopyButton to every InfoRow. InfoRow copies the
 * text, gives a haptic pulse and then calls the callback, in that order.
 */
package app.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.Colors
import app.navigation.HorizontalSpacer
import app.R
import prepaid.info.CardInfo

/**
 * カード情報セクションのコンテンツを表示
 *
 * @param modifier モディファイア
 * @param info カード情報
 * @param onClickCopyButton コピーボタンクリック時の処理
 */
@Composable
fun CardInfoContent(
    modifier: Modifier = Modifier,
    info: CardInfo,
    onClickCopyButton: () -> Unit,
    ) {
    // The 24dp spacedBy gap goes only between rows. The shown and copied strings differ in two
    // rows: spaces are removed from the card number, so "1234 5678" is copied as "12345678", and
    // an expiry of month 4, year 27 shows as "4 / 27" but is copied as "4/27".
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // カード番号
        InfoRow(
            label = "カード番号",
            value = info.number,
            copyValue = info.number.replace(" ", ""),
            onClickCopyButton = onClickCopyButton,
        )
        // 有効期限
        InfoRow(
            label = "有効期限(月/年)",
            value = "${info.expiryMonth} / ${info.expiryYear}",
            copyValue = "${info.expiryMonth}/${info.expiryYear}",
            onClickCopyButton = onClickCopyButton,
        )
        // セキュリティコード
        InfoRow(
            label = "セキュリティコード",
            value = info.securityCode,
            copyValue = info.securityCode,
            onClickCopyButton = onClickCopyButton,
        )
        // カード名義人
        InfoRow(
            label = "カード名義人",
            value = info.cardholderName,
            copyValue = info.cardholderName,
            onClickCopyButton = onClickCopyButton,
        )
    }
}

/**
 * ラベルと値を表示し、値をタップするとコピー用の値をクリップボードへ設定する行
 */
@Composable
fun InfoRow(
    label: String,
    value: String,
    copyValue: String,
    onClickCopyButton: () -> Unit,
    ) {
    // The clipboard and haptic handles are read from composition locals here because the click
    // lambda below runs outside composition and cannot read them itself.
    val clipboardManager = LocalClipboardManager.current
    val hapticFeedback = LocalHapticFeedback.current
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = label,
            color = Colors.Text.secondaryContainer,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The weighted spacer takes all leftover width, which pushes the tappable value group to
        // the row's end edge.
        Spacer(Modifier.weight(1f))
        // Only the value-and-icon group is clickable, not the label, and wrapContentSize keeps the
        // tap area to their size.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clickable {
                    // Copies copyValue, which may differ from the shown value, then gives a
                    // long-press haptic, and only then calls the shared callback. The callback
                    // therefore runs after the clipboard already holds the text, and it gets no
                    // argument telling which row was tapped.
                    clipboardManager.setText(AnnotatedString(copyValue))
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    onClickCopyButton()
                },
        ){
            Text(
                text = value,
                color = Colors.Text.secondaryContainer,
                lineHeight = 12.sp,
                style = MaterialTheme.typography.titleLarge,
            )
            HorizontalSpacer(4.dp)
            // The icon shares the value's click area, so tapping either one copies.
            Image(
                painter = painterResource(R.mipmap.ic_prepaidplugin_note),
                contentDescription = null,
            )
        }
    }
}
