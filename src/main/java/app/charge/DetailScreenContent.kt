/*
 * Renders just the cancel button and forwards its actions to onEvent.
 */
package app.charge

import androidx.compose.runtime.Composable

@Composable
fun DetailScreenContent(onEvent: (DetailAction) -> Unit) {
    CancelButton(onEvent = onEvent)
}
