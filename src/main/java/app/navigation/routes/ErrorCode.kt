package app.navigation.routes

/**
 * The two raffle routes that NavigateActionHandler, NavigateToDestinationConfig and ShowRouteAction
 * name: the root screen that stays on the stack (the raffle home, where each step of the flow starts
 * from) and the entrance that is opened above it again.
 */
sealed class ErrorCode(val route: String) {
    data object Root : ErrorCode(RaffleRoute.Home.toRoute())
    data object Next : ErrorCode(RaffleRoute.Entrance.toRoute())
}
