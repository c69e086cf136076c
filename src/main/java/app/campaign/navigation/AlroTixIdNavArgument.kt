package app.campaign.navigation

import androidx.navigation.NavArgumentBuilder
import s7.f0_2

/**
 * Only the argument type is set. No default or nullability is given here.
 */
internal val AlroTixIdNavArgument: (NavArgumentBuilder) -> Unit = { arg ->
    arg.type = f0_2.j
}
