/*
 * Three singleton actions that the notification detail screen can send to its navigator.
 */
package app.notification.detail

import app.navigation.ActionMarker

sealed class NotificationDetailAction : ActionMarker {
    data object Reset : NotificationDetailAction()

    data object Restart : NotificationDetailAction()

    data object Up : NotificationDetailAction()
}
