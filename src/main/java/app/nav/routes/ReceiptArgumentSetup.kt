/*
 * Gives a navigation argument a default value, which applies when the route supplies none.
 * NAVIGATION_ARGUMENT is a shared instance.
 */
package app.nav.routes

import androidx.navigation.NavArgumentBuilder

class ReceiptArgumentSetup : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            defaultValue = "AB"
        }
    }

    companion object {
        val NAVIGATION_ARGUMENT = ReceiptArgumentSetup()
    }
}
