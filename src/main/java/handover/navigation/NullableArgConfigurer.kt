/*
 * Declares a navigation argument as a nullable string, so null is an accepted value for it.
 */
package handover.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NullableArgConfigurer : (NavArgumentBuilder) -> Unit {
    override operator fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        navArgument.nullable = true
    }
}
