/*
 * Marks a popUpTo as inclusive, so the target destination is popped as well. POP_UP_TO_INCLUSIVE
 * is shared.
 */
package app.nav.routes

import androidx.navigation.PopUpToBuilder

class PopUpToInclusiveAction : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }

    companion object {
        val POP_UP_TO_INCLUSIVE = PopUpToInclusiveAction()
    }
}
