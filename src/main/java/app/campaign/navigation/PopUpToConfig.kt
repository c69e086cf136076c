/*
 * Makes popUpTo non-inclusive, so the target destination stays on the back stack.
 */
package app.campaign.navigation

import androidx.navigation.PopUpToBuilder

internal object PopUpToConfig : (PopUpToBuilder) -> Unit {

    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = false
    }
}
