/*
 * Options that clear the back stack through splash, inclusive, used when navigating to
 * onboarding_flow.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

internal object SplashNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("splash", PopUpToInclusiveOptions)
    }
}
