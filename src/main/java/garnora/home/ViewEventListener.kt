package garnora.home

import androidx.lifecycle.viewModelScope
import app.navigation.emitNavigateAction
import kotlinx.coroutines.launch

/** The home's taps. */
class ViewEventListener(private val viewModel: GarnoraHomeViewModel) {
    fun onStartClick() {
        viewModel.viewModelScope.launch { viewModel.startNewGame() }
    }

    /** The items shown on the home open the list of the user's items. */
    fun onItemsClick() = viewModel.emitNavigateAction(HomeAction.OpenItems)
}
