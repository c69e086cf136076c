/*
 * Composable body for a navigation destination. It builds an action handler from the navigation
 * and callback holders. It then passes that handler to NavigationHost, together with a link opener
 * bound to the current Context.
 */
package app.brinovio

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder

class AidComposableContent(
  private val navController: ClickHandlerHolder,
  private val actions: Callbacks,
) {
  @Composable
  operator fun invoke(
    ctx: AnimatedContentScope,
    entry: NavBackStackEntry
  ) {
    val context = LocalContext.current
    // Keyed on both holders, so the handler survives recomposition and is rebuilt only when either
    // instance changes.
    val navHandler = remember(actions, navController) {
      AidActionHandler<AidAction>(navController, actions)
    }
    NavigationHost(
      navigator = navHandler,
      openSupportPage = SupportLinkOpener(context)
    )
  }
}
