package app.campaign.navigation

import androidx.navigation.NavArgumentBuilder
import s7.f0_2

/**
 * Same setup as AlroTixIdNavArgument. Only the type is set.
 */
internal val ReceiveAlroTixIdNavArgument: (NavArgumentBuilder) -> Unit = { arg ->
    arg.type = f0_2.j
}
