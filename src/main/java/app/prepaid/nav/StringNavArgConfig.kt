/*
 * Same as NavArgStringConfig: sets a navigation argument's type to string.
 */
package app.prepaid.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringNavArgConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
