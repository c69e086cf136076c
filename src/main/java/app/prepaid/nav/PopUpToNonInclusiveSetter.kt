/*
 * Configures a popUpTo call so its target route stays on the back stack.
 */
package app.prepaid.nav

import androidx.navigation.PopUpToBuilder

internal object PopUpToNonInclusiveSetter : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = false
    }
}
