package app.home.ui

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.dialog.DialogModel
import app.event.Event
import deeplink.DeepLinkRepository
import dialog.ErrorCode
import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.CodeItem

/**
 * The feed's taps. A card's or the banner's link is resolved like every other link of the app and
 * handed to the app's deep-link navigator; the error dialog's OK starts the app over where the
 * error needs it (session or user gone, maintenance) and otherwise only closes the dialog.
 */
class ViewEventListeners(private val viewModel: HomeViewModel) {
    private val deepLinks = DeepLinkRepository()

    private fun open(uri: String) = viewModel.navigate(NavigateActionBase.NavigateError(deepLinks.resolve(Uri.parse(uri))))

    val onItemClick: (CodeItem) -> Unit = { item -> open(item.uri) }

    val onBannerClick: (BannerDTO) -> Unit = { banner ->
        viewModel.eventHelper.sendEvent(Event.TWalletBanner(banner.analyticsEventKey))
        open(banner.uri)
    }

    val onRetry: () -> Unit = { viewModel.viewModelScope.launch { viewModel.load() } }

    val onDialogConfirm: (DialogModel) -> Unit = {
        val error = viewModel.state.value.exception
        closeDialog()
        when (error) {
            ErrorCode.UnauthorizedError, ErrorCode.InvalidUserError, ErrorCode.MaintenanceError ->
                viewModel.navigate(NavigateActionBase.NavigateDismiss)
            ErrorCode.NWConnectionError, ErrorCode.SystemError, null -> Unit
        }
    }

    val onDialogDismiss: (DialogModel) -> Unit = { closeDialog() }

    private fun closeDialog() = viewModel.state.update { it.copy(exception = null, data = it.data?.copy(isDialogVisible = false)) }
}
