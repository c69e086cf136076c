/*
 * Shows how much can still be charged: a centred heading, then two label-value rows from
 * CreditSummary. The monthly remaining amount is emphasised, and the all-card limit is shown in
 * smaller text. SummaryRow picks one text style from its highlight flag and applies it to both the
 * label and the value.
 */
package app.card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import prepaid.info.CreditSummary

/**
 * 利用状況セクションのコンテンツを表示
 *
 * @param summary 利用状況情報
 */
@Composable
fun CreditSummaryContent(
    summary: CreditSummary,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = "チャージできる金額",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Text.secondaryContainer,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(24.dp))
        // The monthly row has a fixed label and highlight set to true, so it uses titleMedium. Its
        // value comes from resolving summary.monthlyCardLimitText during composition.
        SummaryRow(label = "今月の上限まであと", value = summary.monthlyCardLimitText.resolveComposable(), highlight = true)
        Spacer(Modifier.height(24.dp))

        // In this row both the label and the value come from summary, and highlight false gives
        // bodySmall.
        SummaryRow(label =  summary.allCardLimitTextPrefix.resolveComposable(), value = summary.allCardLimitText.resolveComposable(), highlight = false)
    }
}

/**
 * ラベルと値を左右に表示する行。highlight が true のときは強調した文字スタイルを使う
 */
@Composable
fun SummaryRow(
    label: String,
    value: String,
    highlight: Boolean,
) {
    // One style is used for both label and value, so both sides of a row match in size.
    val style = if (highlight) {
        MaterialTheme.typography.titleMedium
    } else {
        MaterialTheme.typography.bodySmall
    }
    Row(
        modifier = Modifier.fillMaxWidth()
    ){
        Text(
            text = label,
            color = Colors.Text.secondaryContainer,
            style = style,
        )
        // The weighted spacer pushes the value to the row's end edge and leaves the label at the
        // start.
        Spacer(Modifier.weight(1f))
        Text(
            text = value,
            color = Colors.Text.secondaryContainer,
            style = style,
        )
    }
}
