package garnora.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** The home's taps. */
class ViewEventListener(private val viewModel: GarnoraHomeViewModel) {
    fun onStartClick() {
        viewModel.viewModelScope.launch { viewModel.startNewGame() }
    }
}
