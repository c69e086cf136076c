/*
 * Pops the back stack to the surprise_flow/flow route, with PopUpToConfig deciding whether that
 * entry stays.
 */
package app.flow.nav

import androidx.navigation.NavOptionsBuilder

object FlowNavigateOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            route = Route.Flow.getRoute(),
            popUpToBuilder = PopUpToConfig,
        )
    }
}
