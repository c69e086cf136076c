/*
 * Names the raffles destinations; toRoute prefixes each path with raffles/, so Home gives
 * raffles/home.
 */
package app.navigation.routes

sealed class RaffleRoute(val path: String) {
	data object Home : RaffleRoute("home")
	data object LineLogin : RaffleRoute("line_login")
	data object Flow : RaffleRoute("flow")
	data object Result : RaffleRoute("result")
	data object Entrance : RaffleRoute("entrance")

	/**
	 * Carries argument placeholders, so toRoute yields a route pattern rather than a concrete
	 * route.
	 */
	data object Congrats : RaffleRoute("congrats?share_text={share_text}&amount={amount}")
	data object CongratsExpensive : RaffleRoute("CongratsExpensive/{amount}")

	fun toRoute(): String = "raffles/$path"
}
