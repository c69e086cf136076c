/*
 * Wraps the Material Switch in the app's checked colours; the caller holds the state and updates
 * it in onCheckedChange.
 */
package app.navigation

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's on/off switch. */
@Composable
fun ToggleSwitch(modifier: Modifier = Modifier, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // checkedTrackAlpha 1f draws the primary track fully opaque when on; unchecked colours stay
    // Material's defaults.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(checkedThumbColor = Colors.white, checkedTrackColor = Colors.PrimaryColors.primary, checkedTrackAlpha = 1f),
    )
}
