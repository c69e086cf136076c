/*
 * Hands the state and all four callbacks straight to ChargeScreen, in the same order.
 */
package app.charge

import androidx.compose.runtime.Composable

@Composable
fun DetailScreenLayout(state: DorvaLinDetailState, onEvent: (DetailAction) -> Unit, onSelect: (ClickTarget) -> Unit, onRetry: (DialogType) -> Unit, onClose: (DialogType) -> Unit) {
    ChargeScreen(state, onEvent, onSelect, onRetry, onClose)
}
