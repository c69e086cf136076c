package app.campaign.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Same setup as AlroTixIdNavArgument. Only the type is set.
 */
internal val ReceiveAlroTixIdNavArgument: (NavArgumentBuilder) -> Unit = { arg ->
    arg.type = NavType.StringType
}
