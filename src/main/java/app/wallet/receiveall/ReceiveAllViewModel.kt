/*
 * Holds the receive-all state. load reads the incoming summary into the model through
 * HandoverConverter, at creation and again on retry. receiveAll posts the single receive-all
 * request. Success and the over-limit error change only flags of the loaded model, which the
 * screen turns into dialogs. Any other error replaces the result with an error kind.
 */
package app.wallet.receiveall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.image.AppError
import app.receiveerror.ReceiveAllError
import app.result.ApiResult
import app.result.ExceptionMapper
import app.result.Result
import app.wallet.receive.ReceiveRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Receives every waiting handover at once, after showing their total. */
class ReceiveAllViewModel(
    private val receiveRepository: ReceiveRepositoryImpl,
    private val converter: HandoverConverter,
) : ViewModel() {
    private val state = MutableStateFlow(UiState<ReceiveAllModel, ExceptionMapper>())
    val uiState = state.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            state.setLoading(true)
            state.setResult(converter.convert(receiveRepository.getIncomingSummary()))
        }
    }

    fun receiveAll() {
        // One request at a time: taps while loading or receiving are dropped.
        if (state.value.loading) return
        // Loading is set before the coroutine starts, so a second tap that comes right after
        // already sees it and is dropped.
        state.setLoading(true)
        viewModelScope.launch {
            when (val response = receiveRepository.receiveAll()) {
                is ApiResult.ApiResultSuccess -> {
                    // receivable false keeps the button disabled, and received raises the
                    // completion dialog.
                    state.updateData { it?.copy(receivable = false, received = true) }
                    state.setLoading(false)
                }
                // None of them fitting under the limit has the receive's own message.
                is ApiResult.ApiResultError -> if ((response.error as? AppError.SpecificError<*>)?.error == ReceiveAllError.ReceiveAmountTooLarge) {
                    // Loading is cleared by hand here, as in the success branch, because only
                    // flags of the model change.
                    state.updateData { it?.copy(overLimit = true) }
                    state.setLoading(false)
                } else state.setResult(Result.ErrorEvent(converter.errorKind(response.error)))
            }
        }
    }
}
