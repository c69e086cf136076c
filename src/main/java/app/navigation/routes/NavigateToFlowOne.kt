package app.navigation.routes

import androidx.navigation.NavOptionsBuilder

// Pops the back stack up to the raffle flow route.
val NavigateToFlowOne: NavOptionsBuilder.() -> Unit = {
	popUpTo(RaffleRoute.Flow.toRoute())
}
