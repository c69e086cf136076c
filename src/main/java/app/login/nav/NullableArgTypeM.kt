/*
 * Sets a string type with nullable on, so getString returns null when the parameter is missing.
 */
package app.login.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

public object NullableArgTypeM : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) = navArgument.run {
        type = NavType.StringType
        nullable = true
    }
}
