/*
 * NavOptions lambda that makes a navigation first pop up to ErrorCode.Root.route, passing e0_2.d
 * as popUpTo's options.
 */
package app.navigation.routes

import androidx.navigation.NavOptionsBuilder
import s7.e0_2

object NavigateToDestinationConfig : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(
            ErrorCode.Root.route,
            e0_2.d
        )
    }
}
