/*
 * Sets a navigation argument's type to string; build is a member extension, so callers need this
 * object in scope.
 */
package app.prepaid.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object CardTypeArgumentBuilder {
    fun NavArgumentBuilder.build() {
        type = NavType.StringType
    }
}
