/*
 * Builds nav options so a navigate call first pops down to the stored route, keeping it, before
 * adding the new destination.
 */
package app.prepaid.nav

import androidx.navigation.NavOptionsBuilder

/** 遷移時に指定ルートまでバックスタックをpopする（指定ルート自体は残す） */
internal class NavigateWithPopUpAction(private val route: String) :
    (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        // PopUpToNonInclusiveSetter sets inclusive to false, which keeps route itself on the
        // stack.
        navOptionsBuilder.popUpTo(route, PopUpToNonInclusiveSetter)
    }
}
