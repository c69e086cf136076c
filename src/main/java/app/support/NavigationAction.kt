/*
 * Closed set of navigation actions this screen emits: go Up, or open a TwitterProfile for a
 * ScreenName.
 */
package app.support

import app.links.TwitterUser as ScreenName
import app.navigation.ActionMarker

sealed class NavigationAction : ActionMarker {
    data object Up : NavigationAction()

    data class TwitterProfile(
        val openTwitterProfileInfo: ScreenName,
    ) : NavigationAction()
}
