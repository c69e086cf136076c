/*
 * Lists the navigation requests the receive flow can raise as ActionMarker values: a store help
 * link, a deep link to a destination, or one of four argument-free actions.
 */
package app.receive

import app.campaign.destination.Destination
import app.help.HelpLink
import app.navigation.ActionMarker

sealed class NavigationAction : ActionMarker {
    data class ChromeTab(val url: HelpLink.AvailableStores) : NavigationAction()
    data class DeepLink(val deepLinkType: Destination) : NavigationAction()
    data object Reissue : NavigationAction()
    data object Reset : NavigationAction()
    data object Restart : NavigationAction()
    data object Up : NavigationAction()
}
