/*
 * Draws a bordered, rounded panel with a prompt on the left and a small filled button on the right
 * for reissuing the card. The button's click goes straight to onConfirmClicked from the supplied
 * PrepaidCardInfoCallbacks, and this composable holds no state of its own.
 */
package app.card

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.AppButtonSize
import app.button.AppButtonModel
import app.navigation.Colors
import prepaid.info.PrepaidCardInfoCallbacks

/**
 * カード再発行セクションのコンテンツを表示
 *
 * @param modifier モディファイア
 * @param viewEventListeners イベントリスナー
 */
@Composable
fun CardReissueContent(
    modifier: Modifier = Modifier,
    viewEventListeners: PrepaidCardInfoCallbacks,
) {
    // Modifier order sets the layout. The first padding insets the panel 16dp from the sides,
    // border and clip draw the 8dp rounded outline, background fills inside that shape, and the
    // last padding leaves 16dp between the outline and the content.
    Row(
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = 16.dp)
            .border(1.dp, Colors.Border.primary, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(Colors.background)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With weight 1f the text takes whatever width the button and gap leave, so a long text
        // wraps instead of squeezing the button.
        Text(
            text = "再発行の場合はこちら",
            modifier = Modifier.weight(1f),
            color = Colors.Text.secondaryContainer,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Keeps a fixed 14dp gap between the text and the button.
        Spacer(Modifier.width(14.dp))

        // 再発行ボタン
        AppButton.filled(
            modifier = Modifier.wrapContentSize(),
            appButtonModel = AppButtonModel(
                text = "カードを再発行",
                size = AppButtonSize.XSmall,
                onClick = viewEventListeners.onConfirmClicked,
                states = true,
            ),
        )
    }
}
