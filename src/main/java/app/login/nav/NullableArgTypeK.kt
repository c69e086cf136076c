/*
 * Types a navigation argument as a nullable string, so an omitted query parameter reads as null.
 */
package app.login.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

public object NullableArgTypeK : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) = navArgument.run {
        type = NavType.StringType
        nullable = true
    }
}
