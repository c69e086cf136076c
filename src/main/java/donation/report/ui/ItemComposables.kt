/*
 * Supplies the fixed header and footer items for the report LazyColumn. Both are composable
 * lambdas with a LazyItemScope receiver and are passed directly to item(content = ...).
 */
package donation.report.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object ItemComposables {
    /**
     * A full-width, fixed introductory sentence shown above the report rows.
     */
    val supportItemContent: @Composable LazyItemScope.() -> Unit
        get() {
            return {
                Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                    Text(
                        text = "各団体による支援活動のインタビュー記事です。",
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }

    /**
     * A spacer whose size comes only from the navigation bar insets, so it is zero where there are
     * none.
     */
    val dividerItemContent: @Composable LazyItemScope.() -> Unit
        get() {
            return {
                Spacer(Modifier.navigationBarsPadding())
            }
        }
}
