/*
 * Marks a popUpTo as inclusive, so the target entry is popped too.
 */
package app.login.nav

import androidx.navigation.PopUpToBuilder

public object InclusivePopUpTo : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) = popUpToBuilder.run { inclusive = true }
}
