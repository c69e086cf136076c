package app.nav.entry

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.receive.detail.ClaimScreen
import s7.d0_2

class EntryGraphScreen(
    private val navController: d0_2,
    private val callbacks: Callbacks,
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        arg: Int,
    ) {
        val context = composer.consume(LocalContext)
        // Keeps one observer per nav controller across recompositions.
        composer.startReplaceableGroup(-554571500)
        val changed = composer.changed(navController)
        var formState = composer.rememberedValue()
        // Only a changed navController or an empty slot builds a new instance; new callbacks alone
        // reuse the old one.
        if (changed || formState === Composer.Empty) {
            formState = ErrorCode2(context, navController, callbacks)
            composer.updateRememberedValue(formState)
        }
        composer.endReplaceableGroup()
        ClaimScreen(formState as NavigationObserver<*>, composer, 0)
    }
}
