/*
 * Sets a navigation argument's type to string, with nullability left at its default.
 */
package handover.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringArgConfigurer : (NavArgumentBuilder) -> Unit {
    override operator fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
