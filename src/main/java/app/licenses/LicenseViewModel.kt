/*
 * Holds the license screen's fixed state and turns callback clicks into MenuAction events for
 * navigation.
 */
package app.licenses

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LicenseViewModel : ViewModel(), Navigator<MenuAction> {

	/**
	 * The events flow and emitter required by Navigator are both taken from this helper.
	 */
	private val actions = NavigatorViewModel<MenuAction>()
	override val events = actions.events
	override val emitter = actions.emitter

	/**
	 * The mutable source is not kept anywhere, so the value stays LicenseMenu for the view model's
	 * life.
	 */
	val uiState: StateFlow<UiState<LicenseMenu?, Nothing>> =
		MutableStateFlow(UiState<LicenseMenu?, Nothing>(data = LicenseMenu)).asStateFlow()

	val callbacks = object : LicenseMenuCallbacks {
		override val upClick: () -> Unit = { emitNavigateAction(MenuAction.Up) }
		override val linkClick: (LinkMenuItemModel) -> Unit =
			{ emitNavigateAction(MenuAction.ChromeTab(it.url)) }
		override val ossClick: () -> Unit = { emitNavigateAction(MenuAction.OSSLicence) }
	}
}
