/*
 * Argument lambda that marks a navigation argument as accepting null.
 */
package app.navigation.routes

import androidx.navigation.NavArgumentBuilder

object NullableArgConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.nullable = true
    }
}
