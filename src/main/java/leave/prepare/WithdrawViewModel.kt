/*
 * Runs the withdrawal preparation screen. When it is created, it loads the balance into a UiState
 * flow and picks the first bottom sheet. Later user steps become either navigation actions or
 * error dialogs. Navigation is delegated to a NavigatorViewModel, so dispatch only emits a
 * WithdrawAction for the screen to act on. Loading and withdrawal both run in viewModelScope on
 * the injected dispatcher. Any API error is mapped first to an ExceptionMapper kind, then to a
 * preset dialog stored as an error event.
 */
package leave.prepare

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.ExceptionMapper
import app.result.Result
import data.Repository
import data.RepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WithdrawViewModel(
    repository: RepositoryImpl,
    scope: CoroutineDispatcher,
    private val navigator: NavigatorViewModel<WithdrawAction> = NavigatorViewModel(),
) : ViewModel(), Navigator<WithdrawAction> by navigator {

    private val repository: Repository = repository
    /**
     * Despite its name this holds a CoroutineDispatcher, which each launch below runs on.
     */
    private val scope = scope

    val uiState = MutableStateFlow(UiState<LeavePrepareState, DialogModel>())

    init {
        // Loading starts as soon as the view model is built, so the screen needs no separate start
        // call.
        viewModelScope.launch(scope) { load() }
    }

    val state get() = uiState.asStateFlow()

    /**
     * The handler gets this view model, so the actions it exposes can call dispatch, dispatchNext
     * and withdraw.
     */
    val handler = LeavePrepareActionsImpl(this)

    /** The balance decides the first sheet: a balance to give up, or straight to the account's limits. */
    suspend fun load() {
        uiState.setLoading(true)
        // For example, a balance of 500 opens DeleteBalance, while 0 or -200 opens
        // LimitationRegistration. A failed fetch stores only an error dialog and no data.
        uiState.setResult(when (val result = repository.fetch()) {
            is ApiResult.ApiResultSuccess -> Result.Success(LeavePrepareState(
                amount = result.value.balance,
                bottomSheetInitType = if (result.value.balance > 0) BottomSheetInitType.DeleteBalance else BottomSheetInitType.LimitationRegistration,
                isShowingMinusAlertDialog = false,
            ))
            is ApiResult.ApiResultError -> Result.ErrorEvent(errorDialog(result.error.toKind()))
        })
    }

    fun dispatch(action: WithdrawAction) = with(navigator) { emitNavigateAction(action) }

    /** A negative balance can't be left behind: the user is told to top up first. */
    fun dispatchNext() {
        // Nothing happens while data is still null, for example before load finishes or after it
        // fails.
        val data = uiState.value.data ?: return
        // A balance of -100 keeps the user here and turns on the minus alert dialog. A balance of
        // 0 or 300 moves on with Confirm carrying that amount.
        if (data.amount < 0) uiState.updateData(TabUrlMapper.instance) else dispatch(WithdrawAction.Confirm(data.amount))
    }

    /** The final step: the account is deleted, then the app starts over. */
    val withdrawing = MutableStateFlow(false)

    /**
     * Returns the launched Job. withdrawing lets the UI show progress while the request runs.
     */
    fun withdraw() = viewModelScope.launch(scope) {
        withdrawing.value = true
        when (val result = repository.withdraw()) {
            is ApiResult.ApiResultSuccess -> dispatch(WithdrawAction.Restart)
            is ApiResult.ApiResultError -> uiState.setResult(Result.ErrorEvent(errorDialog(result.error.toKind())))
        }
        // Reached after either the success or the error branch, so the progress flag is cleared in
        // both cases.
        withdrawing.value = false
    }

    /**
     * The four known errors map one to one; any other AppError falls back to SystemError.
     */
    private fun app.image.AppError<*>.toKind(): ExceptionMapper = when (this) {
        app.image.AppError.MaintenanceError -> ExceptionMapper.MaintenanceError
        app.image.AppError.NetworkConnectionError -> ExceptionMapper.NWConnectionError
        app.image.AppError.UnAuthorizedError -> ExceptionMapper.UnauthorizedError
        app.image.AppError.InvalidUserError -> ExceptionMapper.InvalidUserError
        else -> ExceptionMapper.SystemError
    }

    /**
     * This when has no else branch, so a new ExceptionMapper kind will not compile until it is
     * given a dialog here.
     */
    private fun errorDialog(kind: ExceptionMapper): DialogModel = when (kind) {
        ExceptionMapper.NWConnectionError -> DialogPresets.dataLoadErrorDialog
        ExceptionMapper.MaintenanceError -> DialogPresets.maintenanceDialog
        ExceptionMapper.UnauthorizedError -> DialogPresets.logoutDialog
        ExceptionMapper.InvalidUserError -> DialogPresets.accountLimitDialog
        ExceptionMapper.SystemError -> DialogPresets.serverErrorDialog
        }
    }
