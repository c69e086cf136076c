/*
 * Marks a popUpTo as inclusive, so the target destination itself is also removed.
 * POP_UP_TO_INCLUSIVE_ROUTE is shared.
 */
package app.nav.routes

import androidx.navigation.PopUpToBuilder

class PopUpToInclusiveRouteAction : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

    companion object {
        val POP_UP_TO_INCLUSIVE_ROUTE = PopUpToInclusiveRouteAction()
    }
}
