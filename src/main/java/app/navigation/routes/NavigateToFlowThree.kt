package app.navigation.routes

import androidx.navigation.NavOptionsBuilder

// Pops the back stack up to the raffle flow route.
val NavigateToFlowThree: NavOptionsBuilder.() -> Unit = {
	popUpTo(RaffleRoute.Flow.toRoute())
}
