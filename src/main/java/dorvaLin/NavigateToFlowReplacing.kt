/*
 * Nav options that pop back to the flow route, passing e0_2.d as the popUpTo builder argument.
 */
package dorvaLin

import androidx.navigation.NavOptionsBuilder
import s7.e0_2

object NavigateToFlowReplacing : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(DorvaLinRoute.Flow.getFullRoute(), e0_2.d)
    }
}
