/*
 * Navigation options that pop the back stack up to the flow route, keeping that entry because
 * inclusive is left at its default of false.
 */
package handover.navigation

import androidx.navigation.NavOptionsBuilder

val CompleteNavigationOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(
        WeltaVanRoute.Flow.path(),
    )
}
