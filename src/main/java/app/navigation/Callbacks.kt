/*
 * Each member returns a handler lambda instead of handling the event itself.
 */
package app.navigation

interface Callbacks {
    fun onPrimary(): () -> Unit
    fun onSecondary(): () -> Unit
    fun onDismiss(): () -> Unit
    fun onConfirm(): () -> Unit
    fun onCancel(): () -> Unit
}
