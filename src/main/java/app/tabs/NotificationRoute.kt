/*
 * Names the notification graph's routes; fullRoute adds the notification/ prefix, so DetailRoute
 * yields notification/detail/{notification_id}, and toString gives short labels such as Detail.
 */
package app.tabs

sealed class NotificationRoute(val route: String) {
    data object ListRoute : NotificationRoute("list")
    data object FlowRoute : NotificationRoute("flow")
    data object DetailRoute : NotificationRoute("detail/{notification_id}")

    fun fullRoute(): String {
        return "notification/$route"
    }

    final override fun toString(): String {
        return when (this) {
            is ListRoute -> "List"
            is FlowRoute -> "Flow"
            DetailRoute -> {
                "Detail"
            }
        }
    }
}
