package app.campaign.inputcode

import alrotix.repository.AlroTixRepository
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationObserver
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.bindVM
import app.navigation.emitNavigateAction
import cn.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The code campaign's flow entrance: it draws nothing and leads on once it is shown. */
@Composable
fun InputCodeContent(navigator: NavigationObserver<InputCodeAction>) {
    val vm: InputCodeViewModel = hiltViewModel()
    navigator.bindVM(vm)
    LaunchedEffect(vm) { vm.start() }
}

/**
 * Leads a signed-in user on to the campaign's code input, with the code typed before dropped;
 * anyone else to the campaign's detail and its login prompt.
 */
class InputCodeViewModel(
    savedState: SavedStateHandle,
    private val userRepository: UserRepository,
    private val alroTixRepository: AlroTixRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), Navigator<InputCodeAction> {
    private val actions = NavigatorViewModel<InputCodeAction>()
    override val events get() = actions.events
    override val emitter get() = actions.emitter

    private val alroTixId: String? = savedState["code_campaign_id"]
    private var started = false

    fun start() {
        val id = alroTixId ?: return
        if (started) return
        started = true
        viewModelScope.launch {
            val loggedIn = withContext(dispatcher) { userRepository.isLoggedIn() }
            if (loggedIn) alroTixRepository.removeCampaignCode(id)
            emitNavigateAction(if (loggedIn) InputCodeAction.ToInputCode(id) else InputCodeAction.ToDetail(id))
        }
    }
}
