/*
 * Holds the detail-screen state for one convenience-store top-up and runs its two network calls:
 * the fetch and the cancel. Construction launches loadTopUp, which stores the payment id and
 * pushes the converted result into the state flow. The cancel path depends on that stored id. UI
 * input arrives through the actions object, whose handlers either update the state with reducers
 * or emit navigation events through sendAction. The loading flag in the state keeps a fetch or a
 * cancel from starting while another one is running.
 */
package app.charge

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.help.HelpLink
import app.image.AppError
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.ApiResult
import app.result.Result
import jp.co.lorrefen.kifutown.data.wallet.topup.model.PaymentId
import topuperror.CancelCvsTopUpError
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCvsTopUpPayload
import jp.co.lorrefen.kifutown.data.wallet.topup.request.CancelCvsTopUpRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import topup2.TopUpRepository

class DorvaLinDetailViewModel(
    private val topUpRepository: TopUpRepository,
    // データコンバーター
    private val converter: CvsTopUpDetailConverter,
) : ViewModel(), Navigator<DorvaLinEvent> {

    // 決済IDの管理
    var transactionId: String? = null

    // ステート
    private val mutableState: MutableStateFlow<UiState<DorvaLinDetailState, DorvaLinError>> = MutableStateFlow(UiState())
    /**
     * Navigation events go through this helper, which also supplies emitter and events for the
     * Navigator interface.
     */
    private val navigatorEvents = NavigatorViewModel<DorvaLinEvent>()
    val state: StateFlow<UiState<DorvaLinDetailState, DorvaLinError>> = mutableState
    override val emitter get() = navigatorEvents.emitter
    override val events get() = navigatorEvents.events


    init {
        // 画面表示時の初回ロード
        viewModelScope.launch { loadTopUp() }
    }

    /// 次の画面に遷移するアクションを送信する
    fun DorvaLinDetailViewModel.sendAction(action: DorvaLinEvent) {
        // Declared as a member extension so the inner handler classes can call it with this view
        // model as the implicit receiver; it forwards the action to navigatorEvents.
        with(navigatorEvents) { this@sendAction.emitNavigateAction(action) }
    }


    /**
     * Created once per view model, so the screen can hold one callbacks object whose handlers all
     * work on this view model's state.
     */
    val actions = object : DorvaLinDetailCallbacks {
        /// タブ選択イベント
        override val tabSelectHandler = SelectTabEventHandler()
        /// キャンセルダイアログ表示ハンドラ
        override val cancelHandler = CancelConfirmHandler()
        /// エラーハンドラ
        override val errorHandler = ErrorActionHandler()
        /// データリロードハンドラ
        override val reloadHandler = ReloadDataHandler()
        /// 何もしないハンドラ
        override val noOpHandler = NoOpHandler
        /// URL で開くことを要求する
        override val openUriHandler = OpenUriHandler()
        /// ダイアログを閉じる
        override val dismissHandler = DismissHandler()
        /// 通信のリトライ
        override val retryHandler = RetryHandler()
    }

    /// タブを選択する
    private inner class SelectTabEventHandler: (UsageTab) -> Unit {
        override fun invoke(selectTab: UsageTab) {
            // Only the selected tab changes, through SelectUsageTabReducer.
            mutableState.updateData(SelectUsageTabReducer(selectTab))
        }
    }
    /// キャンセルダイアログ選択
    private inner class CancelConfirmHandler: (DialogType) -> Unit {
        override fun invoke(it: DialogType) {
            // Only Okay acts: it clears the dialog and then starts cancel in viewModelScope;
            // Cancel, None and CancelConfirm change nothing here.
            when(it) {
                DialogType.Okay -> {
                    // ダイアログを閉じる
                    mutableState.updateData(ClearDialogReducer)
                    // キャンセルリクエストを行う
                    viewModelScope.launch { cancel() }
                }
                DialogType.Cancel -> { /* nothing to do */ }
                DialogType.None, DialogType.CancelConfirm -> { /* ignore */ }
            }
        }
    }
    /// データリロードハンドラ
    private inner class ReloadDataHandler : () -> Unit {
        override fun invoke() {
            // Goes through the same loading guard as the initial load, so a reload during a
            // running fetch or cancel is dropped.
            viewModelScope.launch { loadTopUp() }
        }
    }
    /// 何もしないハンドラ
    private object NoOpHandler : (Any?) -> Unit {
        override fun invoke(p0: Any?) { /* nothing to do*/ }
    }
    /// URL で開くことを要求する
    private inner class OpenUriHandler : (DetailAction) -> Unit {
        override fun invoke(it: DetailAction) {
            // CancelRequest only opens the confirmation dialog; the cancel call itself starts from
            // CancelConfirmHandler on Okay.
            when(it) {
                // キャンセルする
                DetailAction.CancelRequest -> mutableState.updateData(ShowCancelConfirmReducer)
                // Barcode 用URL を開く
                is DetailAction.ShowBarcode -> {
                    // The action's url string is parsed into a Uri and sent as a ChromeTab
                    // navigation event.
                    sendAction(DorvaLinEvent.ChromeTab(HelpLink.OtherLink(Uri.parse(it.url))))
                }
            }
        }
    }
    /// ダイアログを閉じる
    private inner class DismissHandler : (DialogType) -> Unit {
        override fun invoke(it: DialogType) {
            // Only Okay clears the dialog; the other dialog types are ignored.
            when(it) {
                DialogType.Okay -> mutableState.updateData(ClearDialogReducer)
                DialogType.Cancel, DialogType.None, DialogType.CancelConfirm -> { /* ignore */ }
            }
        }
    }
    /// エラーを表示する
    private inner class ErrorActionHandler : (DorvaLinError) -> Unit {
        override fun invoke(it: DorvaLinError) {
            // エラー表示を解除する
            mutableState.resetState()
            when (it) {
                DorvaLinError.InvalidUserError, DorvaLinError.OwnerDoesNotMatch,
                DorvaLinError.NoRecordsFound, DorvaLinError.SystemError -> {
                    sendAction(DorvaLinEvent.Finish)
                }
                DorvaLinError.IllegalState, DorvaLinError.PaymentTypeDoesNotMatch,
                DorvaLinError.NWConnectionError, DorvaLinError.MaintenanceError -> {
                    sendAction(DorvaLinEvent.Restart)
                }
                DorvaLinError.UnauthorizedError -> { /* nothing to do */ }
                DorvaLinError.GmoIllegalState -> {
                    // 画面を閉じる
                    sendAction(DorvaLinEvent.Finish)
                }
                DorvaLinError.GmoRequestTimeout -> {
                    sendAction(DorvaLinEvent.Reset)
                }
            }
        }
    }
    /// 画面を閉じる
    private inner class RetryHandler : () -> Unit {
        override fun invoke() {
            // Sends Finish and repeats no request.
            sendAction(DorvaLinEvent.Finish)
        }
    }


    /// コンビニ入金をロードする
    suspend fun loadTopUp() {
        // 処理中（ローディング中）の場合は、後続処理を実行しない
        if (state.value.loading) return
        // データフェッチ前にローディング状態へ遷移
        mutableState.setLoading(true)
        // 通信実行
        val result = topUpRepository.getCvsTopUp()
        // 決済ID保存
        val payload: GetCvsTopUpPayload? = (result as? ApiResult.ApiResultSuccess)?.value
        // Only a successful ApiResult yields a payload; after a failure, transactionId keeps
        // whatever an earlier fetch stored. The converter's specific error is then replaced, so
        // every failed fetch reaches the state as SystemError, and loading is cleared after the
        // result is set.
        if (payload != null) {
            transactionId = payload.cvsTopUp.id
        }
        // 入金情報変換
        when (val converted = converter.convert(result)) {
            is Result.Success -> mutableState.setResult(converted)
            is Result.ErrorEvent -> {
                // エラーは全てシステムエラーとして扱う
                mutableState.setResult(
                    Result.ErrorEvent(DorvaLinError.SystemError)
                )
            }
        }
        // ローディング状態解除
        mutableState.setLoading(false)
    }
    /// コンビニチャージをキャンセルする
    suspend fun cancel() {
        // Without an id from a successful fetch, cancel returns before the loading flag is checked
        // or set.
        val id = transactionId ?: return
        // 処理中（ローディング中）の場合は、後続処理を実行しない
        if (state.value.loading) return
        // While this is set, loadTopUp and a second cancel return at once.
        mutableState.setLoading(true)
        // コンビニチャージキャンセルAPI通信
        val request = CancelCvsTopUpRequest(PaymentId(id))
        val result = topUpRepository.cancelCvsTopUp(request)
        // Loading is cleared before the result is handled, so the Finish event and the error
        // result both happen with loading already false.
        mutableState.setLoading(false)
        when(result) {
            is ApiResult.ApiResultSuccess -> {
                // A successful cancel sends Finish and leaves the state unchanged.
                sendAction(DorvaLinEvent.Finish)
            }
            is ApiResult.ApiResultError -> {
                // AppError / CancelCvsTopUpError に応じたエラー変換
                val error = result.error
                // The six cancel-specific errors map one to one onto DorvaLinError, and
                // UnknownError collapses to SystemError.
                val mappedError = when (error) {
                    AppError.InvalidUserError -> DorvaLinError.InvalidUserError
                    AppError.MaintenanceError -> DorvaLinError.MaintenanceError
                    AppError.NetworkConnectionError -> DorvaLinError.NWConnectionError
                    is AppError.SpecificError -> when (error.error) {
                        CancelCvsTopUpError.NoRecordsFound -> DorvaLinError.NoRecordsFound
                        CancelCvsTopUpError.OwnerDoesNotMatch -> DorvaLinError.OwnerDoesNotMatch
                        CancelCvsTopUpError.IllegalState -> DorvaLinError.IllegalState
                        CancelCvsTopUpError.PaymentTypeDoesNotMatch -> DorvaLinError.PaymentTypeDoesNotMatch
                        CancelCvsTopUpError.GmoIllegalState -> DorvaLinError.GmoIllegalState
                        CancelCvsTopUpError.GmoRequestTimeout -> DorvaLinError.GmoRequestTimeout
                    }
                    AppError.SystemError -> DorvaLinError.SystemError
                    AppError.UnAuthorizedError -> DorvaLinError.UnauthorizedError
                    is AppError.UnknownError -> DorvaLinError.SystemError
                }
                // The mapped error is stored as an ErrorEvent; when ErrorActionHandler is called
                // with it, GmoRequestTimeout leads to Reset and GmoIllegalState to Finish.
                mutableState.setResult(Result.ErrorEvent(mappedError))
            }
        }
    }
}
