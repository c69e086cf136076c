/*
 * Serves as the wallet home destination. It shows a row of buttons that open the account and
 * license routes, above the wallet home screen, whose actions go to an ItemDetail built from the
 * stored values and the current context.
 */
package app.nav.routes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.Callbacks
import app.navigation.EventListener
import wallet.home.WalletHomeScreen

class WalletComposable(
    private val navController: NavController,
    private val onBack: (() -> Unit)?,
    private val routeProvider: (String) -> String,
    private val receiptRoute: Callbacks,
    private val onClose: (() -> Unit)?,
    private val actionHandler: EventListener,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val context = LocalContext.current
        // remember without keys keeps the first ItemDetail across recompositions, so it is rebuilt
        // only when this content leaves the composition and enters it again.
        val onAction = remember {
            ItemDetail(navController, context, onBack, routeProvider, receiptRoute, onClose, actionHandler)
        }
        // The account screen and the terms / licences menu open from a row above the wallet.
        Column {
            Row {
                // These routes are plain strings rather than AppRoute builds, so they must match
                // routes registered in the graph; otherwise navigate throws
                // IllegalArgumentException.
                TextButton({ navController.navigate("account") }) { Text("アカウント") }
                TextButton({ navController.navigate("license") }) { Text("規約・ライセンス") }
            }
            WalletHomeScreen(navigator = onAction)
        }
    }
}
