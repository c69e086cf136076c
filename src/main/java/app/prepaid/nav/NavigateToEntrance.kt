package app.prepaid.nav

import androidx.navigation.NavOptionsBuilder

// Pops the back stack up to and including the entrance route.
internal object NavigateToEntrance : (NavOptionsBuilder) -> Unit {
    /**
     * Every navigateTo call applies this, dropping entries from the entrance up.
     */
    override fun invoke(builder: NavOptionsBuilder) {
        val route = IssuanceRoute.Entrance.getPath()
        builder.popUpTo(route, PopUpToInclusive2)
    }
}
