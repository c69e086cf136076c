/*
 * Draws the tab row's selection indicator, using the selected page index to pick a TabPosition and
 * offsetting a 3dp indicator to it.
 */
package app.tabs

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors

class TabPagerContent(
    private val selectedPage: State<Int>
) {

    @Composable
    operator fun invoke(list: List<TabPosition>) {
        // The selected page must lie in 0 until list.size; index 3 with three tabs throws
        // IndexOutOfBoundsException.
        val page = list[selectedPage.value]

        TabRowDefaults.Indicator(
            modifier = Modifier.tabIndicatorOffset(page),
            height = 3.dp,
            color = Colors.SurfaceColors.surfaceHigh,
        )
    }
}
