/*
 * Builds the column of buttons shown under a lottery result. It holds an optional filled button
 * that calls onConfirm and an outlined button that calls onClose, with fixed gaps between and
 * after them. The caller's visible flag decides only whether the first button appears.
 */
package app.lottery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.AppButtonModel
import app.navigation.ColumnGap
import app.button.AppButtonSize

/**
 * アクションボタンのAnimatedVisibility用Content。
 * 「さらに抽選番号を獲得する！」(visibleの時のみ) と 「閉じる」のボタン。
 */
class ActionButtonsContent(
    private val visible: Boolean,
    private val onConfirm: Function0<Unit>,
    private val onClose: Function0<Unit>
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        val runLotteryButtonModel = AppButtonModel(
            "さらに抽選番号を獲得する！",
            AppButtonSize.Medium,
            onConfirm,
            true
        )

        val scaffoldModifier = Modifier.fillMaxWidth()
        // Both buttons share this modifier, so each spans the full width minus 24dp on either
        // side.
        val buttonModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)

        Column(modifier = scaffoldModifier) {
            // When visible is false, only the filled button is skipped; the ColumnGap(8.dp) above
            // the close button is still emitted.
            if (visible) {
                AppButton.filled(buttonModifier, runLotteryButtonModel)
            }

            ColumnGap(8.dp)

            AppButton.outlined(buttonModifier, AppButtonModel("閉じる", AppButtonSize.Medium, onClose, true))

            ColumnGap(24.dp)
        }
    }
}
