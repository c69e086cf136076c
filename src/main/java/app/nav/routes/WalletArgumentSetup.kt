/*
 * Declares a navigation argument's type as a string. WALLET_ARGUMENT is a shared instance for
 * argument setup.
 */
package app.nav.routes

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class WalletArgumentSetup : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.apply {
            type = NavType.StringType
        }
    }

    companion object {
        val WALLET_ARGUMENT = WalletArgumentSetup()
    }
}
