/*
 * Draws a custom dialog button's label by passing the state's buttonText to x7_2.b, with a fixed
 * color and the k style read from z7_2.b.current.
 */
package app.receive

import androidx.compose.runtime.Composable
import g1.a2_2
import q1.x7_2
import q1.z7_2

/**
 * [InformationDialogState.Custom] に基づいてボタンのテキストスタイルを設定する。
 */
internal class InfoDialogActionButtonContent(
    private val state: InformationDialogState.Custom,
) : @Composable (a2_2) -> Unit {
    @Composable
    override fun invoke(scope: a2_2) {
        // The scope argument is ignored, so the label depends only on the state given at
        // construction.
        x7_2.b(
            text = state.buttonText,
            color = m2.u_2.c,
            style = z7_2.b.current.k,
        )
    }
}
