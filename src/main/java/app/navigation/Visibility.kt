/*
 * A closed two-state type, so a when over it needs no else branch.
 */
package app.navigation

sealed class Visibility {
    data object Visible : Visibility()

    data object Invisible : Visibility()

    companion object {
        val height = 56f
    }
}
