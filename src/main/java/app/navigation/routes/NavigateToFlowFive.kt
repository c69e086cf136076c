package app.navigation.routes

import androidx.navigation.NavOptionsBuilder
import s7.e0_2

// Pops the back stack up to the raffle flow route.
val NavigateToFlowFive: NavOptionsBuilder.() -> Unit = {
	popUpTo(RaffleRoute.Flow.toRoute(), e0_2.d)
}
