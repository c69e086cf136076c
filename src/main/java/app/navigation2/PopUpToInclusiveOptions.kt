/*
 * Marks a popUpTo as inclusive, so the target destination is popped too.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveOptions : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
