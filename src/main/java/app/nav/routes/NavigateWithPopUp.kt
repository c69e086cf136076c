/*
 * Navigation options that pop the back stack to the prepaid-card-issuance route while keeping that
 * entry itself.
 */
package app.nav.routes

import androidx.navigation.NavOptionsBuilder

object NavigateWithPopUp : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(AppRoute.PrepaidCardIssuance.buildRoute(), PopUpToNonInclusive)
    }
}
