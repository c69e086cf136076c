/*
 * Navigation options that pop the back stack up to the item detail route, configured further by
 * PopUpToBuilderLambda.
 */
package app.navigation3

import androidx.navigation.NavOptionsBuilder

object NavigateBuilderLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(ItemDetail.route, PopUpToBuilderLambda)
    }
}
