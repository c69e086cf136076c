/*
 * Draws the top bar through y2_2.a, passing the a() callback's value and the shared iconContent as
 * navigation icon.
 */
package app.receive

import androidx.compose.runtime.Composable
import q1.y2_2

/**
 * タイトル付きのトップバー。
 */
private class TopUpTitleContent(
    private val callbacks: TopUpScreenCallbacks,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        y2_2.a(
            callbacks.a(),
            navigationIcon = iconContent,
        )
    }
}
