package app.nav.entry

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.navigation.Callbacks
import app.receive.detail.ClaimScreen

class EntryGraphScreen(
    private val navController: NavHostController,
    private val callbacks: Callbacks,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val context = LocalContext.current
        // Keeps one observer per nav controller across recompositions. Only a changed
        // navController builds a new instance; new callbacks alone reuse the old one.
        val formState = remember(navController) { ErrorCode2(context, navController, callbacks) }
        ClaimScreen(formState)
    }
}
