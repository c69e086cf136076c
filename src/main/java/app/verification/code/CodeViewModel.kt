/*
 * Loads a prize-code campaign's detail into a UiState flow, while the CodeState callbacks send
 * CodeAction events through a delegated navigator. The campaign id is read from the saved state
 * when the view model is built. load runs once at start and again on every refresh, each time
 * resetting the state to loading before it sends the request.
 */
package app.verification.code

import alrotix.repository.AlroTixRepository
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.result.ApiResult
import cn.UserRepository
import errorcode.ErrorCode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The prize-code screen: loads the campaign's detail (code_campaign_id) and sends the screen's actions. */
class CodeViewModel(
    private val userRepository: UserRepository,
    private val alroTixRepository: AlroTixRepository,
    savedState: SavedStateHandle,
    private val converter: CodeStateConverter,
) : ViewModel(), Navigator<CodeAction> {
    private val actions = NavigatorViewModel<CodeAction>()
    override val events get() = actions.events
    override val emitter get() = actions.emitter

    /**
     * checkNotNull throws during construction when the saved state has no code_campaign_id.
     */
    private val alroTixId: String = checkNotNull(savedState["code_campaign_id"])
    val state = MutableStateFlow(UiState<CodeItem, CodeError>(loading = true))

    val codeState = CodeState(
        onRefresh = ::load,
        onSelect = { emitNavigateAction(CodeAction.Primary) },
        onDismiss = { emitNavigateAction(CodeAction.Dismiss) },
        onBack = { emitNavigateAction(CodeAction.Primary) },
        onInputCode = { emitNavigateAction(CodeAction.ToFlow(alroTixId)) },
    )

    init { load() }

    private fun load() {
        state.value = UiState(loading = true)
        viewModelScope.launch {
            // On success, the detail is converted with the response's hasUserId as the signed-in
            // flag. On error, the whole state is replaced with the exception, which drops any card
            // shown before.
            state.value = when (val result = alroTixRepository.getAlroTixDetail(alroTixId)) {
                is ApiResult.ApiResultSuccess -> UiState(data = converter.convert(result.value, result.hasUserId))
                is ApiResult.ApiResultError -> UiState(exception = result.error)
            }
        }
    }
}

/** The errors of the detail call. */
typealias CodeError = AppError<out ErrorCode>
