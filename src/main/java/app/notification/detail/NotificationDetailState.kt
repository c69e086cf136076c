/*
 * Text fields shown by the detail screen; only the body may be null.
 */
package app.notification.detail

data class NotificationDetailState(
    val type: String,
    val title: String,
    val deliveryDate: String,
    val body: String?,
)
