/*
 * Closed set of top-up destinations. getRoute prefixes each path with top_up_seven_bank/, so
 * WaitingRoute yields top_up_seven_bank/waiting/{session_id}, and toString gives short labels.
 */
package app.topup.navigation

sealed class TopUpRoute(
    private val route: String,
) {
    fun getRoute(): String {
        return "top_up_seven_bank/$route"
    }

    data object ScanRoute : TopUpRoute("scan") {
        override fun toString(): String {
            return "Scan"
        }
    }

    /**
     * The {session_id} placeholder is filled in by WaitingNavigationHandler.
     */
    data object WaitingRoute : TopUpRoute("waiting/{session_id}") {
        override fun toString(): String {
            return "Waiting"
        }
    }

    data object TutorialRoute : TopUpRoute("tutorial") {
        override fun toString(): String {
            return "Tutorial"
        }
    }
}
