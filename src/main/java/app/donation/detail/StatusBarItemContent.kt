/*
 * Lazy list item that draws the StatusBar composable for the non-null status bar data it holds.
 */
package app.donation.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarDTO

internal class StatusBarItemContent(private val statusBar: StatusBarDTO) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        StatusBar(statusBar)
    }
}
