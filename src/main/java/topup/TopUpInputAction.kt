/*
 * Top-up input actions that implement ActionMarker. The data object variants are singletons, so
 * callers can match them by identity, and each prints as its own name.
 */
package topup

import app.navigation.ActionMarker

sealed class TopUpInputAction : ActionMarker {
    data object RestartTopUpEntrance : TopUpInputAction()
    data object Up : TopUpInputAction()
    data object Restart : TopUpInputAction()
    data object Reset : TopUpInputAction()
    data object ReIssue : TopUpInputAction()
    data object AddCreditCard : TopUpInputAction()
    /**
     * Only OpenTds carries data, the URL to open.
     */
    data class OpenTds(val url: String) : TopUpInputAction()
}
