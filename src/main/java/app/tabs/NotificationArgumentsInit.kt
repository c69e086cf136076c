/*
 * Argument-builder function that declares a navigation argument's type as String.
 */
package app.tabs

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class NotificationArgumentsInit : (NavArgumentBuilder) -> Unit {

    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
