/*
 * Options that pop the back stack up to the flow route on navigation, leaving the flow entry
 * itself in place.
 */
package handover.navigation

import androidx.navigation.NavOptionsBuilder

val FlowNavigationOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(
        WeltaVanRoute
            .Flow
            .path(),
    )
}
