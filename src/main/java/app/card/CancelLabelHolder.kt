/*
 * Supplies one shared composable label, a body2 Text in the surfaceHigh color, meant for content
 * slots that take a RowScope lambda.
 */
package app.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.navigation.Colors

/**
 * キャンセルボタンのラベルを保持するクラス
 */
class CancelLabelHolder {
    /**
     * キャンセルボタンのラベルを保持する
     */
    companion object {
        /**
         * The lambda lives in the companion object, so every caller reuses this same instance, and
         * its RowScope receiver lets it go wherever row content is expected.
         */
        val cancelLabel: @Composable RowScope.() -> Unit = {
            Text(
                text = "キャンセル",
                color = Colors.SurfaceColors.surfaceHigh,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
