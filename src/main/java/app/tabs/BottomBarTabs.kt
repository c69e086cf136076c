/*
 * Holds composable tab contents as lambda values; only NewsTab draws anything, a fixed label in
 * the secondary container color.
 */
package app.tabs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.navigation.Colors

object BottomBarTabs {
    val NewsTab: @Composable () -> Unit = {
        Text(
            "お知らせ",
            color = Colors.SecondaryColors.secondaryContainer,
            style = q1.z7_2.b.current.e,
        )
    }

    /**
     * The Exception parameter is ignored by the empty body.
     */
    val ListTab: @Composable (Exception) -> Unit = {}

    val MessageTab: @Composable () -> Unit = {}
}
