/*
 * Holds the personal-info form for the issuance named by the saved issuance_id. On creation it
 * fetches what was sent before and fills the form, or starts empty when the fetch fails or returns
 * nothing. Each listener then rewrites one field through the nested edit helpers, which copy the
 * immutable PersonalInfo inside uiState. The postal-code lookup and the final submit run on the
 * injected dispatcher; a successful submit, like back, emits PopUpToApplyTask, while failures put
 * a dialog into the state.
 */
package app.onboarding.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.help.HelpLink
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import cn.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import wallet.prepaid.WalletApi

/**
 * The application's personal-info form: filled with what was sent before, the postal code looked up
 * to its address, and sent once complete; then back to the to-do list.
 */
class InputPersonalInfoViewModel(
    savedState: SavedStateHandle,
    private val walletApi: WalletApi,
    private val userRepository: UserRepository,
    private val converter: WalletInfoConverter,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel(), Navigator<NavigationEvent> by NavigatorViewModel() {
    /**
     * Required: the !! throws at construction if the route carries no issuance_id.
     */
    private val issuanceId = savedState.get<String>("issuance_id")!!
    val uiState = MutableStateFlow(UiState<FormState, DialogView>())
    val uiStateFlow = uiState.asStateFlow()

    init {
        viewModelScope.launch(dispatcher) {
            uiState.setLoading(true)
            // Any error result is treated like no saved info, so a failed fetch still gives an
            // empty, editable form rather than an error dialog.
            val sent = (walletApi.fetchPersonalInfo(issuanceId) as? ApiResult.ApiResultSuccess)?.value?.personal
            // A null personal block gives PersonalInfo() with every default, i.e. empty text and
            // Unknown selections.
            uiState.setResult(Result.Success(FormState(sent?.let(converter::convert) ?: PersonalInfo())))
        }
    }

    /**
     * Every edit goes through here; while data is still null, before the first fetch finishes,
     * it?.copy yields null, so edits made then are dropped.
     */
    private fun edit(change: (PersonalInfo) -> PersonalInfo) = uiState.updateData { it?.copy(personalInfo = change(it.personalInfo)) }
    /**
     * name, birth, roman and address narrow edit to one nested part; e.g. name { copy(lastName =
     * v) } replaces lastName and keeps the other three name fields.
     */
    private fun name(change: PersonalInfo.Name.() -> PersonalInfo.Name) = edit { it.copy(name = it.name.change()) }
    private fun birth(change: PersonalInfo.BirthDate.() -> PersonalInfo.BirthDate) = edit { it.copy(birthDate = it.birthDate.change()) }
    private fun roman(change: PersonalInfo.RomanName.() -> PersonalInfo.RomanName) = edit { it.copy(romanName = it.romanName.change()) }
    private fun address(change: PersonalInfo.Address.() -> PersonalInfo.Address) = edit { it.copy(address = it.address.change()) }

    /**
     * Bound to both buttons of the error dialog.
     */
    fun dismissError() = uiState.resetState()

    private suspend fun searchAddress() {
        // Does nothing before the form is loaded; the zip code is sent as typed, its format being
        // checked only by isZipCodeError and isComplete.
        val zipCode = uiState.value.data?.personalInfo?.address?.zipCode ?: return
        when (val result = userRepository.getAddressInfo(zipCode)) {
            is ApiResult.ApiResultSuccess -> address {
                // A found address fills prefecture and city, with city and town joined into one
                // string, and clears the hint; a null value leaves the fields as they are and sets
                // the not-found hint.
                result.value?.let { copy(prefecture = it.prefecture, city = it.city + it.town, postalHint = null) }
                    ?: copy(postalHint = "該当する住所が見つかりません")
            }
            is ApiResult.ApiResultError -> uiState.setResult(Result.ErrorEvent(DialogPresets.dataLoadErrorDialog))
        }
    }

    private suspend fun send() {
        // Repeats the button's check so an incomplete form sends nothing; isComplete also requires
        // birthDate.date to be non-null, which the !! below relies on.
        val info = uiState.value.data?.personalInfo?.takeIf { it.isComplete } ?: return
        uiState.setLoading(true)
        val date = info.birthDate.date!!
        // Arguments are positional; the empty strings fill parameters this form does not collect,
        // and the card name goes as first name, a space, then last name, the order
        // WalletInfoConverter splits back.
        val result = walletApi.submitApplication(
            info.name.lastName, info.name.firstName, info.name.kanaLastName, info.name.kanaFirstName,
            date.year, date.monthValue, date.dayOfMonth, info.address.zipCode, "", info.address.prefecture,
            info.address.city, info.address.street, "", "", "${info.romanName.firstName} ${info.romanName.lastName}", info.occupation.value,
        )
        // Success clears loading before leaving for the to-do list; an error shows the
        // server-error dialog through setResult.
        when (result) {
            is ApiResult.ApiResultSuccess -> { uiState.setLoading(false); emitNavigateAction(NavigationEvent.PopUpToApplyTask) }
            is ApiResult.ApiResultError -> uiState.setResult(Result.ErrorEvent(DialogPresets.serverErrorDialog))
        }
    }

    /**
     * Each field listener swaps one value; the error flags and isComplete are recomputed from the
     * new state whenever they are read.
     */
    val viewEventListeners = object : ViewEventListeners {
        override val onChangeLastName: (String) -> Unit = { v -> name { copy(lastName = v) } }
        override val onChangeFirstName: (String) -> Unit = { v -> name { copy(firstName = v) } }
        override val onChangeKanaLastName: (String) -> Unit = { v -> name { copy(kanaLastName = v) } }
        override val onChangeKanaFirstName: (String) -> Unit = { v -> name { copy(kanaFirstName = v) } }
        override val onChangeBirthYear: (String) -> Unit = { v -> birth { copy(year = v) } }
        override val onChangeBirthMonth: (String) -> Unit = { v -> birth { copy(month = v) } }
        override val onChangeBirthDay: (String) -> Unit = { v -> birth { copy(day = v) } }
        override val onChangeRomanLastName: (String) -> Unit = { v -> roman { copy(lastName = v) } }
        override val onChangeRomanFirstName: (String) -> Unit = { v -> roman { copy(firstName = v) } }
        override val onChangeZipCode: (String) -> Unit = { v -> address { copy(zipCode = v) } }
        // Each tap launches a separate lookup on the dispatcher; results are written in the order
        // they finish.
        override val onClickSearchAddress: () -> Unit = { viewModelScope.launch(dispatcher) { searchAddress() } }
        // Opens the WhenDoNotKnowZipcode help page in a Chrome tab.
        override val onZipCodeDone: () -> Unit = { emitNavigateAction(NavigationEvent.ChromeTab(HelpLink.WhenDoNotKnowZipcode)) }
        override val onClickDropdownMenu: (DropdownMenuExpandState) -> Unit = { DropdownMenuClickCoroutine(this@InputPersonalInfoViewModel, it).invoke() }
        override val onSelectPrefecture: (jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO) -> Unit = { v -> address { copy(prefecture = v) } }
        override val onChangeCity: (String) -> Unit = { v -> address { copy(city = v) } }
        override val onChangeStreet: (String) -> Unit = { v -> address { copy(street = v) } }
        // The chosen DTO is wrapped in Occupation; isComplete rejects OccupationDTO.Unknown.
        override val onSelectOccupation: (jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.OccupationDTO) -> Unit = { v -> edit { it.copy(occupation = PersonalInfo.Occupation(v)) } }
        override val onClickForeignPeps: () -> Unit = { emitNavigateAction(NavigationEvent.ChromeTab(HelpLink.AboutPEPs)) }
        override val onClickNext: () -> Unit = { viewModelScope.launch(dispatcher) { send() } }
        // Back emits the same action as a successful send, so both return to the to-do list.
        override val onBack: () -> Unit = { emitNavigateAction(NavigationEvent.PopUpToApplyTask) }
    }
}
