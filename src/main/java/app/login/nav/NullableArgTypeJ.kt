/*
 * Declares a string navigation argument that may be null, so a route can omit it.
 */
package app.login.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

public object NullableArgTypeJ : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) = navArgument.run {
        type = NavType.StringType
        nullable = true
    }
}
