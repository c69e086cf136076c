/*
 * Holds two reusable lazy-list item lambdas: a notice shown as body2 text, and a bottom spacer
 * sized to the navigation bar inset.
 */
package app.topup.sevenbank

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ReissueComposables {
    /**
     * Because this is a val, every caller reuses the same lambda instance.
     */
    internal val noticeItemLambda: @Composable (LazyItemScope.() -> Unit) =
        {
            Text(
                text = "\u30bb\u30d6\u30f3\u9280\u884cATM\u304b\u3089\u73fe\u91d1\u3067\u6b8b\u9ad8\u306b\u30c1\u30e3\u30fc\u30b8\u3067\u304d\u307e\u3059\u3002\u624b\u6570\u6599\u306f\u304b\u304b\u308a\u307e\u305b\u3093\u3002",
                style = MaterialTheme.typography.body2,
            )
        }

    /**
     * Its height tracks the bottom WindowInsets.navigationBars inset, so a list that places it
     * last keeps its final content clear of the system navigation bar.
     */
    internal val navigationBarItemLambda: @Composable (LazyItemScope.() -> Unit) =
        {
            Spacer(
                modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars)
            )
        }
}
