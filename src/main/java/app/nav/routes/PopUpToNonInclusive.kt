/*
 * Makes popUpTo non-inclusive, so the target entry itself stays on the stack.
 */
package app.nav.routes

import androidx.navigation.PopUpToBuilder

object PopUpToNonInclusive : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = false
    }
}
