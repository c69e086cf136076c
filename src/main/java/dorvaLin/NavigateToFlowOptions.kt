/*
 * Nav options that pop the back stack down to the flow route while keeping the flow entry itself.
 */
package dorvaLin

import androidx.navigation.NavOptionsBuilder

object NavigateToFlowOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(
            route = DorvaLinRoute.Flow.getFullRoute(),
            popUpToBuilder = PopUpToNotInclusive
        )
    }
}
