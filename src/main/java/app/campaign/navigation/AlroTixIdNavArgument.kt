/*
 * Configures a navigation argument so its value is parsed as a string.
 */
package app.campaign.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal val AlroTixIdNavArgument: (NavArgumentBuilder) -> Unit = { arg ->
    arg.type = NavType.StringType
}
