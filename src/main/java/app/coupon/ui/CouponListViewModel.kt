/*
 * Keeps the list in one UiState flow that starts out loading, and reloads it in viewModelScope
 * both on creation and on refresh. A load needs the LINE access token first, then fetches the
 * items with it and converts them for the list. The three handlers are Effect objects, each
 * holding a lambda over this view model.
 */
package app.coupon.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.coupon.navigation.CouponDestination
import app.dialog.DialogPresets
import app.dialog.DialogState
import app.garnora.GarnoraPlayError
import app.image.AppError
import app.line.LineSdkRepository
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.result.ApiResult
import garnora.api.GarnoraApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The game's item list for the LINE user: loaded at once and on refresh. A failure shows a dialog
 * whose confirm leaves the list and whose dismiss closes it.
 */
class CouponListViewModel(
    private val lineSdkRepository: LineSdkRepository,
    private val garnoraApi: GarnoraApi,
    private val converter: GarnoraResultConverter,
) : ViewModel(), Navigator<CouponDestination> by NavigatorViewModel() {

    val state = MutableStateFlow(UiState<GarnoraItemsModel, DialogState>(loading = true))

    /** The list's handlers, each a plain action. */
    sealed class Effect(private val action: () -> Unit) : () -> Unit {
        override fun invoke() = action()

        class Confirm(viewModel: CouponListViewModel) : Effect({ viewModel.emitNavigateAction(CouponDestination.Back) })
        class Dismiss(viewModel: CouponListViewModel) : Effect({ viewModel.state.update { it.copy(exception = null) } })
        // Refresh holds a reference to load, so each refresh marks the state loading and starts a
        // new request.
        class Refresh(viewModel: CouponListViewModel) : Effect(viewModel::load)
    }

    val effect: UiEffect = object : UiEffect {
        override val onConfirm = Effect.Confirm(this@CouponListViewModel)
        override val onDismiss = Effect.Dismiss(this@CouponListViewModel)
        override val onRefresh = Effect.Refresh(this@CouponListViewModel)
    }

    init {
        load()
    }

    private fun load() {
        state.update { it.copy(loading = true) }
        viewModelScope.launch {
            val token = lineSdkRepository.accessToken()
                ?: return@launch state.update { UiState(exception = DialogState(GarnoraPlayError.LineUnauthorizedError)) }
            // On failure, the items already shown are kept and a dialog is added: the data-load
            // dialog for a network connection error, and the server-error dialog for any other
            // error.
            state.value = when (val result = garnoraApi.fetchItems(token)) {
                is ApiResult.ApiResultSuccess -> UiState(data = converter.convert(result.value))
                is ApiResult.ApiResultError -> UiState(data = state.value.data, exception = DialogState(
                    if (result.error == AppError.NetworkConnectionError) DialogPresets.dataLoadErrorDialog else DialogPresets.serverErrorDialog
                ))
            }
        }
    }
}
