/*
 * Receives navigation actions; onAction is optional and ignored unless overridden.
 */
package app.navigation

interface NavigationObserver<T : ActionMarker> {
    fun onNavigate(action: T)
    fun onAction(action: T) = Unit
}
