/*
 * Navigation option that pops up to and including splash, removing it from the back stack.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

internal object NavigateToSplash : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("splash", PopUpToInclusive)
    }
}
