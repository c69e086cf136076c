/*
 * Holds the two bodies the entrance screen switches between: an empty one and a centered spinner.
 */
package app.topup.ktbalance

import androidx.compose.runtime.Composable

object KtBalanceComposables {
    val EmptyContent: @Composable () -> Unit = {
    }

    val ScreenContent: @Composable () -> Unit = {
        EntryPlaceholder()
    }
}
