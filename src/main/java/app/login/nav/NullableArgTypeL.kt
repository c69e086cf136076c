/*
 * Makes a navigation argument a string that accepts null, matching the builders here that skip
 * null values.
 */
package app.login.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

public object NullableArgTypeL : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) = navArgument.run {
        type = NavType.StringType
        nullable = true
    }
}
