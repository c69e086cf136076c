/*
 * Backs the registration menu screen by exposing a fixed menu state and turning taps into
 * navigation actions through the delegated Navigator. Each callback in uiEffect only emits an
 * ItemDetail action for the screen to observe and does not touch the state.
 */
package registration.menu

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.emitNavigateAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import registration.RegistrationMenuData
import registration.RegistrationMenuEntry
import registration.RegistrationMenuItem

/**
 * お預かり項目メニュー画面のvm
 */
class RegistrationMenuViewModel:
    ViewModel(),
    Navigator<ItemDetail> by NavigatorViewModel() {

    /**
     * The MutableStateFlow is kept in no field, so this read-only view always stays at its initial
     * set of Registration and Other.
     */
    val state: StateFlow<UiState<RegistrationMenuData>> =
        MutableStateFlow(
            UiState(
                data = RegistrationMenuData(
                    hashSetOf(RegistrationMenuEntry.Registration, RegistrationMenuEntry.Other)
                )
            )
        )
            .asStateFlow()

    val uiEffect: UiEffect = object : UiEffect {
        override val openRegistrationAction: () -> Unit = {
            emitNavigateAction(ItemDetail.OpenRegistration)
        }

        override val menuItemAction: (RegistrationMenuItem) -> Unit = {
            when (it) {
                is RegistrationMenuItem.Registration -> {
                    // お預かり項目をタップされたときに詳細画面に遷移する
                    emitNavigateAction(ItemDetail.MenuItem(it))
                }
                // Other closes the screen instead of opening a detail page.
                RegistrationMenuItem.Other -> {
                    // その他をタップされたときに
                    emitNavigateAction(ItemDetail.Dismiss)
                }
            }
        }
    }
}
