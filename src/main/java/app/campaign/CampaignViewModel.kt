/*
 * Keeps a fixed UI state and turns screen callbacks into navigation events.
 */
package app.campaign

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import kotlinx.coroutines.flow.MutableStateFlow

class CampaignViewModel : ViewModel(), Navigator<NavAction>
{
	val actions = NavigatorViewModel<NavAction>()
	override val events get() = actions.events
	override val emitter get() = actions.emitter

	/**
	 * The state starts with data set to Unit, and nothing in this class updates it.
	 */
	val scope = MutableStateFlow(UiState<Unit, Nothing>(data = Unit))

	val host = object : NavigatorHost
	{
		// The this@ label is needed because a plain this inside the object refers to the host.
		override val finishAction: () -> Unit = {
			this@CampaignViewModel.emitNavigateAction(NavAction.Finish)
		}
	}
}
