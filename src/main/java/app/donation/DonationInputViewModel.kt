/*
 * Drives a donation input screen: it reads a project id, an image reference and an analytics key
 * from saved state, loads the donation limit and balance on creation, lets the user edit an
 * amount, then creates a donation id and executes it. Each of the three repository calls goes
 * through ResultMapper and reports into uiStateFlow, and each first checks the loading flag,
 * returning at once if it is already set. executeDonation depends on an earlier successful
 * createDonation, because it reads the id that createDonation stores. Repository errors become
 * DonationErrorCode values, and screen changes go out as DonationEvent through NavigatorViewModel.
 */
package app.donation

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.Event
import event.EventHelper
import app.weltavan.repository.HandoverRepository
import app.image.AppError
import app.image.ImageResources
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import handovererror.CreateErrorCode
import handovererror.ExecuteErrorCode
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.Result
import app.result.ResultMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DonationInputViewModel(
    private val repository: HandoverRepository,
    private val navigator: EventHelper,
    stateHandle: SavedStateHandle,
) : ViewModel(), Navigator<DonationEvent> {
    private val navigation = NavigatorViewModel<DonationEvent>()
    override val events get() = navigation.events
    override val emitter get() = navigation.emitter

    /**
     * Each saved-state argument is required: the !! throws during construction if a key is absent.
     * Uri.decode reverses the percent-encoding of the passed value.
     */
    val projectId =
        stateHandle.get<String>("handover_donation_project_id")?.let { Uri.decode(it) }!!
    val inputImage = stateHandle.get<String>("handover_donation_input_image")?.let { Uri.decode(it) }!!
    val analyticsEvent = stateHandle.get<String>("analytics_event_key")!!

    /**
     * The mutable flow is public so ViewEventListener can reset it directly; observers should use
     * the read-only uiState.
     */
    val uiStateFlow = MutableStateFlow(UiState<DonationInputState, DonationErrorCode>())
    val uiState: StateFlow<UiState<DonationInputState, DonationErrorCode>> =
        uiStateFlow.asStateFlow()

    /**
     * Stays null until createDonation succeeds and is never cleared here, so a later
     * executeDonation reuses the last created id.
     */
    private var createdDonationId: String? = null

    /**
     * The limit check runs as soon as the view model exists, so the screen's initial data comes
     * from this call.
     */
    init {
        viewModelScope.launch {
            checkDonationLimit()
        }
    }

    val viewEventListener: DonationInputCallbacks = ViewEventListener(this)

    fun dispatchAction(action: DonationEvent) {
        with(navigation) { emitNavigateAction(action) }
    }

    /**
     * Commas are stripped, then anything that is not a digit is dropped. Input longer than six
     * digits is ignored and leaves the state unchanged, which caps the amount at 999999. For
     * example, "12,345" becomes 12345, and empty input becomes 0.
     */
    fun updateInputAmount(amount: String) {
        val newAmount = amount.replace(",", "")
            .filter { it.isDigit() }
        if (newAmount.length > 6) return
        uiStateFlow.updateData { it?.copy(inputAmount = newAmount.toIntOrNull() ?: 0) }
    }

    /**
     * Routing through updateInputAmount applies the same six-digit cap, so 999990 plus 100 gives
     * 1000090, which is ignored. Nothing happens while data is null.
     */
    fun addInputAmount(amount: Int) {
        uiStateFlow.value.data?.let { data ->
            updateInputAmount((data.inputAmount + amount).toString())
        }
    }

    /**
     * On success the returned id is kept for executeDonation before the bottom-sheet state is
     * reset and loading is cleared. On failure only setResult is called, with the mapped error
     * code.
     */
    suspend fun createDonation(targetAmount: Int) {
        if (uiStateFlow.value.loading) return
        uiStateFlow.setLoading(loading = true)
        when (val result = ResultMapper.map(repository.createDonationId(H16nProjectId(projectId), targetAmount))) {
            is Result.Success -> {
                createdDonationId = result.value.donationId.value
                uiStateFlow.updateData(resetBottomSheetMapper)
                uiStateFlow.setLoading(loading = false)
            }

            is Result.ErrorEvent -> uiStateFlow.setResult(
                Result.ErrorEvent(
                    error = when (val error = result.error) {
                        // System and unknown errors collapse into one code. Creation-specific
                        // codes map one to one, so CreateErrorCode.ProjectLimitExceeded becomes
                        // ProjectDonationLimitExceeded.
                        AppError.SystemError,
                        is AppError.UnknownError,
                        -> DonationErrorCode.SystemError

                        AppError.MaintenanceError -> DonationErrorCode.MaintenanceError

                        is AppError.SpecificError -> when (error.error) {
                            CreateErrorCode.BadRequest -> DonationErrorCode.BadRequest

                            CreateErrorCode.ProjectNotFound -> DonationErrorCode.ProjectNotFound

                            CreateErrorCode.ProjectNotDonatable -> DonationErrorCode.ProjectNotDonatable

                            CreateErrorCode.InvalidAmount -> DonationErrorCode.InvalidAmount

                            CreateErrorCode.ProjectLimitExceeded -> DonationErrorCode.ProjectDonationLimitExceeded
                        }

                        AppError.InvalidUserError -> DonationErrorCode.InvalidUserError

                        AppError.NetworkConnectionError -> DonationErrorCode.NWConnectionError

                        AppError.UnAuthorizedError -> DonationErrorCode.UnauthorizedError
                    }
                )
            )
        }
    }

    /**
     * Returns silently if a request is already running, if no data is loaded, or if no donation id
     * was created. currentData is captured before the request, so Complete carries the amount
     * shown when execution began.
     */
    suspend fun executeDonation() {
        if (uiStateFlow.value.loading) return
        val currentData = uiStateFlow.value.data ?: return
        val donationId = createdDonationId ?: return
        uiStateFlow.setLoading(loading = true)
        uiStateFlow.updateData(clearBottomSheetMapper)
        when (val result = ResultMapper.map(repository.execute(donationId))) {
            is Result.Success -> {
                // The Complete event is sent first, then loading is cleared, then the banner event
                // is sent with the analytics key read from saved state.
                dispatchAction(
                    DonationEvent.Complete(
                        id = H16nProjectId(projectId),
                        amount = currentData.inputAmount,
                        shareText = result.value.share?.shareText,
                    )
                )
                uiStateFlow.setLoading(loading = false)
                navigator.sendEvent(Event.TWalletBanner(analyticsEvent))
            }

            is Result.ErrorEvent -> uiStateFlow.setResult(
                Result.ErrorEvent(
                    error = when (val error = result.error) {
                        AppError.SystemError,
                        is AppError.UnknownError,
                        -> DonationErrorCode.SystemError

                        AppError.MaintenanceError -> DonationErrorCode.MaintenanceError

                        is AppError.SpecificError -> when (error.error) {
                            // Execution-specific codes map one to one. Its ProjectLimitExceeded
                            // lands on the same DonationErrorCode as the one from creation.
                            ExecuteErrorCode.NoRecordsFound -> DonationErrorCode.NoRecordsFound

                            ExecuteErrorCode.BalanceInsufficient -> DonationErrorCode.BalanceInsufficient

                            ExecuteErrorCode.MonthlyHandoverLimitExceeded -> DonationErrorCode.MonthlyHandoverLimitExceeded

                            ExecuteErrorCode.ProjectLimitExceeded -> DonationErrorCode.ProjectDonationLimitExceeded
                        }

                        AppError.InvalidUserError -> DonationErrorCode.InvalidUserError

                        AppError.NetworkConnectionError -> DonationErrorCode.NWConnectionError

                        AppError.UnAuthorizedError -> DonationErrorCode.UnauthorizedError
                    }
                )
            )
        }
    }

    /**
     * Builds the whole initial state: amount 0, range from limit.min to limit.max, and no bottom
     * sheet. The call is also repeated by the error sheet, and the loading guard makes repeats
     * no-ops while a request runs.
     */
    suspend fun checkDonationLimit() {
        if (uiStateFlow.value.loading) return
        uiStateFlow.setLoading(loading = true)
        val result = when (val result = ResultMapper.map(repository.getLimit())) {
            is Result.Success -> {
                val limit = result.value.limit
                // An inverted limit is treated as an error rather than an empty range; for
                // example, min 1000 with max 500 yields LocalHandoverLimit.
                if (limit.min > limit.max) {
                    Result.ErrorEvent(DonationErrorCode.LocalHandoverLimit)
                } else {
                    Result.Success(
                        value = DonationInputState(
                            image = ImageResources.fromFireStoreImage(FireStoreImageDTO(inputImage)),
                            balance = result.value.balance,
                            inputAmount = 0,
                            inputRange = limit.min..limit.max,
                            currentBottomSheet = ConfirmState.None,
                        )
                    )
                }
            }

            is Result.ErrorEvent ->
                Result.ErrorEvent(
                    error = when (val error = result.error) {
                        AppError.SystemError,
                        is AppError.UnknownError,
                        -> DonationErrorCode.SystemError

                        AppError.MaintenanceError -> DonationErrorCode.MaintenanceError

                        is AppError.SpecificError -> DonationErrorCode.SystemError

                        AppError.InvalidUserError -> DonationErrorCode.InvalidUserError

                        AppError.NetworkConnectionError -> DonationErrorCode.NWConnectionError

                        AppError.UnAuthorizedError -> DonationErrorCode.UnauthorizedError
                    })
        }
        // Success and error both reach the flow through this single setResult call.
        uiStateFlow.setResult(result)
    }
}
