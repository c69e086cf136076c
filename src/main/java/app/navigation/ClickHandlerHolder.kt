/*
 * A fun interface, so a lambda that returns the click handler can implement it.
 */
package app.navigation

fun interface ClickHandlerHolder {
    fun onClick(): () -> Unit
}
