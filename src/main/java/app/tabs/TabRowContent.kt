/*
 * Draws one Tab per Section in list order, all bound to the shared tab state.
 */
package app.tabs

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.navigation.Colors

class TabRowContent(
    private val tabs: List<Section>,
    private val tabState: MutableState<Section>
) {

    @Composable
    operator fun invoke() {
        // Each tab compares itself with tabState.value to decide selection, and a click writes the
        // tab back to that state. Reading the state here makes every tab recompose after a change,
        // so exactly one tab shows as selected.
        tabs.forEach { tab ->
            val isSelected = tab == tabState.value
            Tab(
                selected = isSelected,
                onClick = { tabState.value = tab }, text = {
                    Text(
                        text = tab.label,
                        color = if (tab == tabState.value) Colors.SecondaryColors.secondaryContainer else Colors.SecondaryColors.secondary,
                        style = androidx.compose.material.MaterialTheme.typography.subtitle2
                    )
                }
            )
        }
    }

}
