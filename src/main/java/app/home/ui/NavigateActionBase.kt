package app.home.ui

import app.campaign.destination.Destination
import app.help.HelpLink
import app.navigation.ActionMarker

/** What the feed asks its navigator for (HomeScreen's navigator takes these). */
sealed interface ItemDetail : ActionMarker

/** The feed's navigation: back, a web page, a link's destination, or starting the app over. */
sealed class NavigateActionBase : ItemDetail {
    data object NavigateBack : NavigateActionBase()
    data class NavigateUrl(val url: HelpLink) : NavigateActionBase()
    /** A card's or the banner's link, opened by the app's deep-link navigator. */
    data class NavigateError(val error: Destination) : NavigateActionBase()
    data object NavigateDismiss : NavigateActionBase()
}
