/*
 * Shared navArgument block that declares an argument's type as a plain string.
 */
package app.topup.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object StringNavArgumentBuilder : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.apply { type = NavType.StringType }
    }
}
