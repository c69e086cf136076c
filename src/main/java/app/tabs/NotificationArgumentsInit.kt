package app.tabs

import androidx.navigation.NavArgumentBuilder

/**
 * Argument setup for the navigation graph. It sets only the argument's type.
 */
class NotificationArgumentsInit : (NavArgumentBuilder) -> Unit {

    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = s7.f0_2.j
    }
}
