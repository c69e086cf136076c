/*
 * Defines the handover donation routes. path() prefixes each route with "handover_donation/", so
 * Detail.path() is "handover_donation/detail/{handover_donation_project_id}", and callers replace
 * the braced placeholders before navigating.
 */
package handover.navigation

sealed class WeltaVanRoute(val route: String) {
    fun path(): String {
        return "handover_donation/$route"
    }

    data object Flow : WeltaVanRoute("flow")
    data object TabList : WeltaVanRoute(
        "list/{tab_kind}"
    )

    data object Detail : WeltaVanRoute(
        "detail/{handover_donation_project_id}"
    )

    data object Input : WeltaVanRoute(
        "input/{handover_donation_project_id}/{handover_donation_input_image}/{analytics_event_key}"
    )

    /**
     * Its arguments sit in the query string rather than in path segments.
     */
    data object Complete :
        WeltaVanRoute("complete?handover_donation_project_id={handover_donation_project_id}&amount={amount}&share_text={share_text}")
}
