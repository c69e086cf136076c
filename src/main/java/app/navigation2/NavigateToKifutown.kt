/*
 * Navigation option that pops the back stack to kifutown_nav_graph without removing that
 * destination.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

internal object NavigateToKifutown : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("kifutown_nav_graph")
    }
}
