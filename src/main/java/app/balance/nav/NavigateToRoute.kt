package app.balance.nav

import androidx.navigation.NavOptionsBuilder
import s7.e0_2

internal class NavigateToRoute(private val route: String) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        // Destinations above route are popped before the new one is pushed.
        navigate.popUpTo(route, e0_2.d)
    }
}
