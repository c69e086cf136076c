/*
 * With inclusive false, popping removes destinations above the target but keeps the target itself.
 */
package app.flow.nav

import androidx.navigation.PopUpToBuilder

object PopUpToConfig : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.apply {
            inclusive = false
        }
    }
}
