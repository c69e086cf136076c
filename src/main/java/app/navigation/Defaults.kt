/*
 * Holds a shared no-op callback for parameters needing a default action.
 */
package app.navigation

object Defaults {
    val emptyAction: () -> Unit = {}
}
