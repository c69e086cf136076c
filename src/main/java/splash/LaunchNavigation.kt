/*
 * Lists the destinations the launch flow can emit as ActionMarker actions. Most are data objects
 * with no payload, while DeepLink, ChromeTab, Maintenance and Store carry the destination or URL
 * that the move needs.
 */
package splash

import app.help.HelpLink
import app.campaign.destination.Destination
import app.navigation.ActionMarker

sealed class LaunchNavigation  : ActionMarker {
    data object Main : LaunchNavigation()
    data object Onboarding : LaunchNavigation()
    data object TermOfService : LaunchNavigation()
    data class DeepLink(
        val deepLinkType: Destination
    ) : LaunchNavigation()
    data object Finish : LaunchNavigation()
    data object InvalidUser : LaunchNavigation()
    data object Reset : LaunchNavigation()
    data object Restart : LaunchNavigation()
    data class ChromeTab(
        val url: HelpLink.GooglePlayStore
    ) : LaunchNavigation()
    /**
     * The URL is nullable, so a maintenance move can be made with no link to open, unlike Store,
     * whose URL is required.
     */
    data class Maintenance(
        val url: String?
    ) : LaunchNavigation()
    data class Store(
        val url: String,
    ): LaunchNavigation()
}
