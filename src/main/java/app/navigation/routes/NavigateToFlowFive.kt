package app.navigation.routes

import androidx.navigation.NavOptionsBuilder

// Pops the back stack up to the raffle flow route.
val NavigateToFlowFive: NavOptionsBuilder.() -> Unit = {
	popUpTo(RaffleRoute.Flow.toRoute())
}
