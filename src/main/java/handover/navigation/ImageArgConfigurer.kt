/*
 * Argument setup that declares a navigation argument as a string type, leaving nullability at its
 * default.
 */
package handover.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ImageArgConfigurer : (NavArgumentBuilder) -> Unit {
    override operator fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
