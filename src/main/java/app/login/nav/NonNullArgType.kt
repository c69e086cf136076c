/*
 * Declares a navigation argument as a boolean, parsed from query text such as true, and
 * non-nullable.
 */
package app.login.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

public object NonNullArgType : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) = navArgument.run {
        type = NavType.BoolType
    }
}
