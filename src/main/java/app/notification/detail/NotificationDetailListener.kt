/*
 * Each method returns the handler to call, not the action itself.
 */
package app.notification.detail

interface NotificationDetailListener {
    fun onReset(): () -> Unit

    fun onAction(): (NotificationError) -> Unit

    fun onStateChange(): (NotificationError) -> Unit

    fun onUp(): () -> Unit
}
