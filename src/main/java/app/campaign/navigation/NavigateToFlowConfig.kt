/*
 * Navigation options that pop entries above the campaign flow route before navigating, keeping the
 * flow entry itself.
 */
package app.campaign.navigation

import androidx.navigation.NavOptionsBuilder

internal object NavigateToFlowConfig : (NavOptionsBuilder) -> Unit {

    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(AlroTixRoute.Flow.fullPath()) {
            PopUpToConfig(this)
        }
    }
}
