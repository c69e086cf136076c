package registration.menu

import app.navigation.ActionMarker
import registration.RegistrationMenuItem

/** The menu's state: its data, and no error of its own. */
typealias UiState<T> = app.navigation.UiState<T, Nothing>

/** The menu screen's handlers (written from RegistrationMenuViewModel). */
interface UiEffect {
    val openRegistrationAction: () -> Unit
    val menuItemAction: (RegistrationMenuItem) -> Unit
}

/** Where the menu leads. */
sealed class ItemDetail : ActionMarker {
    data object OpenRegistration : ItemDetail()
    data class MenuItem(val item: RegistrationMenuItem) : ItemDetail()
    data object Dismiss : ItemDetail()
}
