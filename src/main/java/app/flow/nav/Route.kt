/*
 * Builds route strings by prefix, e.g. Entrance gives surprise_flow/entrance.
 */
package app.flow.nav

sealed class Route(private val route: String) {
    fun getRoute() = "surprise_flow/$route"

    data object Entrance : Route("entrance")

    data object Flow : Route("flow")

    data object Complete : Route("Complete")

}
