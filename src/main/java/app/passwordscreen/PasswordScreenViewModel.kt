/*
 * Holds the won scholarship named by the saved scholarship_Id in one UiState. load fetches and
 * converts it, and the effect handlers rewrite parts of the loaded GuildWonState: tabs, password
 * visibility, snackbar and the agreement checks that enable the action button. The action button
 * runs agree, which on success calls load again to show the updated scholarship. Link taps and
 * back are emitted as PasswordAction; load is not called on creation, so until it runs data stays
 * null and every updateData does nothing.
 */
package app.passwordscreen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.guild.data.GuildRepository
import app.help.HelpLink
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.TabTitleItemModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vo.AgreementModel
import vo.ErrorCode
import vo.ErrorResultConverter
import vo.GuildNoteSet
import vo.GuildWonConverter
import vo.GuildWonState

/** The won scholarship named by the route's scholarship_Id: its state, the agreement and the issued login. */
class PasswordScreenViewModel(
    savedState: SavedStateHandle,
    private val guildRepository: GuildRepository,
    private val guildWonConverter: GuildWonConverter,
    private val errorResultConverter: ErrorResultConverter,
) : ViewModel(), Navigator<PasswordAction> by NavigatorViewModel() {
    /**
     * A missing id becomes the empty string and is still sent to the repository.
     */
    private val scholarshipId: String = savedState["scholarship_Id"] ?: ""
    private val mutableState = MutableStateFlow(UiState<GuildWonState, ErrorCode>())
    val state: StateFlow<UiState<GuildWonState, ErrorCode>> = mutableState

    /**
     * Applies the change only to loaded data; while data is null it stays null.
     */
    private fun updateData(change: (GuildWonState) -> GuildWonState) =
        mutableState.update { it.copy(data = it.data?.let(change)) }

    fun load() {
        // Sets loading and clears any old error before the request starts.
        mutableState.update { it.copy(loading = true, exception = null) }
        viewModelScope.launch {
            // Both branches build a new UiState rather than copying; an error keeps the last
            // loaded data so the page stays under the error.
            mutableState.value = when (val result = guildWonConverter.convert(guildRepository.getScholarShip(scholarshipId))) {
                is Result.Success -> UiState(data = result.value)
                is Result.ErrorEvent -> UiState(exception = result.error, data = mutableState.value.data)
            }
        }
    }

    private fun agree() {
        // The loading dialog is a flag in the data, not UiState.loading, so the loaded page stays
        // shown under it.
        updateData { it.copy(loadingDialog = true) }
        viewModelScope.launch {
            // On success the reload replaces the state, dialog flag included; on error the flag is
            // cleared by hand and the error stored.
            when (val result = errorResultConverter.convert(guildRepository.agreeScholarShip(scholarshipId))) {
                is Result.Success -> load()
                is Result.ErrorEvent -> mutableState.update { it.copy(exception = result.error, data = it.data?.copy(loadingDialog = false)) }
            }
        }
    }

    val effect = object : UiEffect {
        override val onRefresh: () -> Unit = { load() }
        override val onBackClick: () -> Unit = { emitNavigateAction(PasswordAction.Click) }
        override val onRetry: () -> Unit = { load() }
        override val onErrorDismiss: () -> Unit = { mutableState.update { it.copy(exception = null) } }
        override val onSnackbarDismiss: () -> Unit = { updateData { it.copy(isShowSnackbar = false) } }
        // Only sets isShowSnackbar; no navigation is emitted.
        override val onPasswordNavigate: () -> Unit = { updateData { it.copy(isShowSnackbar = true) } }
        override val onTogglePasswordVisibility: () -> Unit = {
            updateData { s -> s.copy(loginInfoModel = s.loginInfoModel?.let { it.copy(isPasswordVisible = !it.isPasswordVisible) }) }
        }
        override val onPlayAction: (GuildNoteSet) -> Unit = { emitNavigateAction(PasswordAction.OpenLink(it.uriString)) }
        // Each tab is selected by equality with the tapped model, selected flag included, so a tap
        // matching neither current tab leaves both unselected.
        override val onTabSelected: (TabTitleItemModel) -> Unit = { tab ->
            updateData { it.copy(registerTab = it.registerTab.copy(selected = it.registerTab == tab), exchangeTab = it.exchangeTab.copy(selected = it.exchangeTab == tab)) }
        }
        // The URI is passed as a string, the same form as the other OpenLink actions.
        override val onInfoLinkClick: () -> Unit = { emitNavigateAction(PasswordAction.OpenLink(HelpLink.ServiceAgreement.uri.toString())) }
        override val onReferenceClick: (String) -> Unit = { emitNavigateAction(PasswordAction.OpenLink(it)) }
        override val onAgreementClick: (String) -> Unit = { emitNavigateAction(PasswordAction.OpenLink(it)) }
        override val onAgreementCheckedChange: (Pair<AgreementModel, Boolean>) -> Unit = { (agreement, checked) ->
            // The action button waits until every agreement is checked.
            updateData { s ->
                val agreements = s.agreements.map { if (it.agreementId == agreement.agreementId) it.copy(isChecked = checked) else it }
                // Enabled is recomputed over the new list: two agreements with one checked give
                // false, and an empty list gives true, since all of nothing holds.
                s.copy(agreements = agreements, actionButtonModel = s.actionButtonModel.copy(isEnable = agreements.all { it.isChecked }))
            }
        }
        override val onActionButtonClick: () -> Unit = { agree() }
    }
}
