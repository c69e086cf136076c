/*
 * Returns a composable lambda that shows LoginPrompt, with onBack as its back callback.
 */
package wallet.home

import androidx.compose.runtime.Composable

fun ComposableNavContent(
    onBack: () -> Unit,
): @Composable () -> Unit = {
    LoginPrompt(onBack = onBack)
}
