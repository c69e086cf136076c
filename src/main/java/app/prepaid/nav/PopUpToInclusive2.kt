/*
 * Marks popUpTo as inclusive, so the target destination is removed too.
 */
package app.prepaid.nav

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive2 : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
