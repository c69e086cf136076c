package app.balance.nav

import androidx.navigation.NavOptionsBuilder
import s7.e0_2

internal class NavigateToScreen(private val route: String) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Pops exactly as NavigateToRoute does, with route as the anchor.
        navigate.popUpTo(route, e0_2.d)
    }
}
