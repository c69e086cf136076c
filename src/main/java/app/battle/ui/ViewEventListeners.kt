/*
 * Exposes the win result's taps as lambdas that act on GuildDetailState's state flow, analytics
 * and navigation. Steps that call the network set loading, then launch nextFetch, dropFetch or
 * postPopupAction in the ViewModel's scope.
 */
package app.battle.ui

import androidx.lifecycle.viewModelScope
import app.event.Event
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.updateData
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO
import kotlinx.coroutines.launch

/**
 * The win result's actions. Receiving the prize needs the app's login: without it the login sheet
 * opens; "later" leaves the game with the prize kept for its 30 days.
 */
class ViewEventListeners(private val viewModel: GuildDetailState) {
    /**
     * The event is sent before loading starts, so it is logged even if the fetch fails.
     */
    val onNextChallenge: () -> Unit = {
        viewModel.analytics.sendEvent(Event.TGarnoraToNext)
        viewModel.state.setLoading(true)
        viewModel.viewModelScope.launch { nextFetch(viewModel) }
    }
    val onProceedToReceive: () -> Unit = {
        if (viewModel.userRepository.isLoggedIn()) {
            viewModel.analytics.sendEvent(Event.TGarnoraDrop)
            viewModel.state.setLoading(true)
            viewModel.viewModelScope.launch { dropFetch(viewModel) }
        } else {
            // No call is made here; the flag only brings up the login prompt.
            viewModel.state.updateData { it?.copy(requiresLogin = true) }
        }
    }
    /**
     * requiresLogin is cleared before emitting, so the prompt does not show again.
     */
    val onLogin: () -> Unit = {
        viewModel.state.updateData { it?.copy(requiresLogin = false) }
        viewModel.emitEvent(CodeListEntry.Login)
    }
    val onLoginLater: () -> Unit = {
        viewModel.state.updateData { it?.copy(requiresLogin = false) }
        viewModel.emitEvent(CodeListEntry.Close)
    }
    /**
     * Every error resets the state, but only RestartError also closes.
     */
    val onErrorClose: (ErrorCode) -> Unit = { error ->
        viewModel.state.resetState()
        if (error == ErrorCode.RestartError) viewModel.emitEvent(CodeListEntry.Close)
    }
    /**
     * A mission reward popup is removed first, through MissionRewardPopupFilter, and a server
     * popup is dropped only when none is left. For example, with 1 reward popup and 2 server
     * popups, three closes empty both.
     */
    val onPopupClose: () -> Unit = {
        viewModel.state.updateData { item ->
            item?.dialogPrize?.let { MissionRewardPopupFilter(it)(item) } ?: item?.copy(serverPopups = item.serverPopups.drop(1))
        }
    }
    /**
     * The popup is closed before its action is launched.
     */
    val onPopupAction: (GarnoraPopupDTO.ActionParams) -> Unit = { params ->
        onPopupClose()
        viewModel.viewModelScope.launch { postPopupAction(viewModel, params) }
    }
}
