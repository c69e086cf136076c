/*
 * Defines the closed set of actions the notification screens emit, each an ActionMarker so
 * NotificationNavigationHandler can take it. Actions that carry data are data classes holding an
 * id, destination or link, and the rest are singletons. Each overrides toString with a short
 * label, so ResetAction prints as Reset instead of its default name, and OpenNotificationDetail
 * prints without the Open prefix.
 */
package app.tabs

import app.help.HelpLink
import app.campaign.destination.Destination
import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.notification.dto.NotificationId

sealed class NotificationAction: ActionMarker {

    data class OpenNotificationDetail(val notificationId: NotificationId) : NotificationAction() {
        override fun toString(): String = "NotificationDetail(notificationId=$notificationId)"
    }
    data class OpenDeepLink(val deepLinkType: Destination) : NotificationAction() {
        override fun toString(): String = "DeepLink(deepLinkType=$deepLinkType)"
    }

    data class OpenChromeTab(val url: HelpLink) : NotificationAction() {
        override fun toString(): String = "ChromeTab(url=$url)"
    }

    data object ResetAction : NotificationAction() {
        override fun toString(): String = "Reset"
    }

    data object RestartAction : NotificationAction() {
        override fun toString(): String = "Restart"
    }

    /**
     * Handled by calling the onBack lambda, not by navigating to a login route.
     */
    data object LoginAction: NotificationAction() {
        override fun toString(): String = "Login"
    }
}
