/*
 * Wraps the Material Checkbox with fixed app colors: PrimaryColors.primaryContainer for both the
 * checked and the unchecked box, a white checkmark, and a fixed color for the disabled state.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material.CheckboxDefaults

@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
){
    // The qualified name picks the Material composable instead of this same-named function.
    androidx.compose.material.Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = CheckboxDefaults.colors(
            checkedColor = Colors.PrimaryColors.primaryContainer,
            uncheckedColor = Colors.PrimaryColors.primaryContainer,
            checkmarkColor = Color.White,
            disabledColor = Color(0xFFAFAFAF),
        )
    )
}
