package app.prepaid.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.locals.LocalCallbacks
import app.navigation.ClickHandlerHolder

/** The issuance screens' back navigator: the host's primary callback, which closes the screen. */
internal object LocalBackNavigator {
    val current: ClickHandlerHolder
        @Composable @ReadOnlyComposable get() = ClickHandlerHolder(LocalCallbacks.current::onPrimary)
}
