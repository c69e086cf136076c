package app.campaign2

import alrotix.receive.AlroTixReceiveInfo
import alrotix.repository.AlroTixRepository
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.CampaignEvent
import app.help.HelpLink
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.result.ApiResult
import errorcode.ErrorCode
import event.EventHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Which popup the result screen shows: none, the code's own popup, or how to receive the prize. */
enum class PopupType { None, InputPopup, ReceiveGuide }

/** The result screen: the campaign and the code's result, the popup shown, and whether the buttons work yet. */
data class AlroTixResultState(val info: AlroTixReceiveInfo, val popupType: PopupType, val isEnabled: Boolean)

/** The result screen's callbacks. */
class AlroTixResultActions(
    val onPopupAction: (String) -> Unit,
    val onPopupDismiss: () -> Unit,
    val onRetry: () -> Unit,
    val onErrorClose: () -> Unit,
    val onRefresh: () -> Unit,
    val onAnimationFinished: () -> Unit,
    val onShared: () -> Unit,
    val onReceive: () -> Unit,
)

/**
 * The code campaign's result (code_campaign_id): the amount the code granted, its popup and share
 * text. The buttons work once the celebration has played; receiving shows how the prize is received,
 * then finishes the flow.
 */
class AlroTixResultViewModel(
    savedState: SavedStateHandle,
    private val alroTixRepository: AlroTixRepository,
    private val eventHelper: EventHelper,
) : ViewModel(), Navigator<CampaignAction> {
    private val actions = NavigatorViewModel<CampaignAction>()
    override val events get() = actions.events
    override val emitter get() = actions.emitter

    private val alroTixId: String = checkNotNull(savedState["code_campaign_id"])
    val state = MutableStateFlow(UiState<AlroTixResultState, AppError<out ErrorCode>>(loading = true))

    val onAction = AlroTixResultActions(
        onPopupAction = { url ->
            setPopup(PopupType.None)
            emitNavigateAction(CampaignAction.Launch(HelpLink.OtherLink(Uri.parse(url))))
        },
        onPopupDismiss = {
            if (state.value.data?.popupType == PopupType.ReceiveGuide) emitNavigateAction(CampaignAction.Finish)
            setPopup(PopupType.None)
        },
        onRetry = ::load,
        onErrorClose = { emitNavigateAction(CampaignAction.Dismiss) },
        onRefresh = ::load,
        onAnimationFinished = { state.update { it.copy(data = it.data?.copy(isEnabled = true)) } },
        onShared = { eventHelper.sendEvent(CampaignEvent.Share(alroTixId)) },
        onReceive = { setPopup(PopupType.ReceiveGuide) },
    )

    init { load() }

    private fun setPopup(type: PopupType) = state.update { it.copy(data = it.data?.copy(popupType = type)) }

    private fun load() {
        state.value = UiState(loading = true)
        viewModelScope.launch {
            state.value = when (val result = alroTixRepository.getAlroTixReceiveInfo(alroTixId)) {
                is ApiResult.ApiResultSuccess -> UiState(data = AlroTixResultState(
                    result.value,
                    if (result.value.alroTixInputDTO?.popup != null) PopupType.InputPopup else PopupType.None,
                    false
                ))
                is ApiResult.ApiResultError -> UiState(exception = result.error)
            }
        }
    }
}
