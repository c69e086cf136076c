package leave.prepare

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.Repository
import data.RepositoryImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.navigation.Navigator
import app.navigation.NavigatorViewModel

class WithdrawViewModel(
    repository: RepositoryImpl,
    scope: qx.z_2
) : ViewModel(), Navigator<WithdrawAction> by NavigatorViewModel() {

    /**
     * Held as the Repository interface, so only its members are reachable here.
     */
    private val repository: Repository = repository
    private val scope = scope

    /**
     * With the default replay of 0, late collectors get no earlier state, and an emit with no
     * collector is dropped.
     */
    private val mutableUiState = MutableSharedFlow<LeavePrepareState?>()
    private val uiState = mutableUiState.asSharedFlow()

    init {
        viewModelScope.launch {
        }
    }

    val state: SharedFlow<LeavePrepareState?>
        get() = uiState

    private val handler = LeavePrepareActionsImpl(this)
}
