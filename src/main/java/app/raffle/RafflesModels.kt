package app.raffle

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.lottery.LotteryDialogs
import app.navigation.ActionMarker
import app.navigation.UiState
import app.navigation.updateData
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesResultsDTO
import kotlinx.coroutines.flow.MutableStateFlow

/** Where the results screen leads: the congrats screens, the host callbacks and the route's handlers. */
sealed class RafflesAction : ActionMarker {
    data class Congrats(val shareText: String?, val amount: Int) : RafflesAction()
    data class CongratsExpensive(val amount: Int) : RafflesAction()
    data object Primary : RafflesAction()
    data object Dismiss : RafflesAction()
    data object Back : RafflesAction()
    data object ReturnHome : RafflesAction()
    data object Retry : RafflesAction()
    data object Close : RafflesAction()
}

/** The results screen's errors, each shown as its dialog; the view model tells them apart by ordinal. */
enum class RafflesErrorType(dialog: DialogModel) : DialogView by dialog {
    SystemError(DialogPresets.serverErrorDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    LineUnauthorizedError(LotteryDialogs.expiredAuthDialog),
    UnAuthorizedError(DialogPresets.serverErrorDialog),
    InvalidUserError(DialogPresets.serverErrorDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    RestartError(DialogPresets.serverErrorDialog),
}

/** The sheet over the results: shown or hidden, and which form it holds. */
enum class BottomSheetState {
    Show, Hide;

    enum class BottomSheetType { Login, EmailRegister }
}

/** What the receive button does: nothing once received, receive once every result is seen. */
sealed class ReceiveStatus(val text: String, val enabled: Boolean) {
    data object AlreadyReceivedStatus : ReceiveStatus("受取り済み", false)
    data object SeeAllStatus : ReceiveStatus("当選金を受け取る", false)
    data class ReceivePrizesStatus(val amount: Int) : ReceiveStatus("当選金を受け取る", amount > 0)
}

/** One code's result as the ticket dialog shows it. */
sealed class RaffleCodeResult {
    abstract val code: String
    abstract val hasNext: Boolean
    abstract val lottieUrl: String

    data class SuccessResult(override val code: String, override val hasNext: Boolean, override val lottieUrl: String, val shareText: String) : RaffleCodeResult()
    data class FailureResult(override val code: String, override val hasNext: Boolean, override val lottieUrl: String) : RaffleCodeResult()
}

/** The prize total dialog. */
data class RaffleCodeSummaryDialogModel(
    val totalPrizeAmount: Int,
    val count: Int,
    val lottieUrl: String,
    val lottieRawRes: Int,
    val shareText: String?,
)

/** A row of the results: a code, its rank (below 1 is a blank) and prize, and whether it was seen. */
data class RaffleResultModel(
    val code: String,
    val prizeRank: Int,
    val amount: Int,
    val isShowed: Boolean,
    val detail: RaffleCodeResult,
)

/** The handlers of the results screen, as the view model implements them. */
interface RafflesCallbacks {
    val onResultModel: (RaffleResultModel) -> Unit
    val onCodeResultUpdate: (RaffleCodeResult) -> Unit
    val onCodeResult: (RaffleCodeResult) -> Unit
    val onSuccessDismiss: () -> Unit
    val onDialogDismiss: () -> Unit
    val onCloseClick: () -> Unit
    val onErrorConfirm: (RafflesErrorType) -> Unit
    val onErrorShown: (RafflesErrorType) -> Unit
    val onRefresh: () -> Unit
    val onPrizesClick: () -> Unit
    val onReceiveStatus: (ReceiveStatus) -> Unit
}

internal fun uiStateFlow() = MutableStateFlow(UiState<RafflesResultStatus, RafflesErrorType>())

internal fun MutableStateFlow<UiState<RafflesResultStatus, RafflesErrorType>>.updateData(change: RafflesResultStatus.() -> RafflesResultStatus) =
    updateData { it?.change() }

/**
 * Turns the results into the screen's state. The codes the user has seen stay seen while the app
 * runs (one converter serves the app).
 */
class RafflesResultModelConverter {
    private val seen: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    fun reveal(code: String) {
        seen += code
    }

    fun convert(dto: RafflesResultsDTO): RafflesResultStatus {
        val shown = { code: String -> dto.received || code in seen }
        val results = dto.results.map { r ->
            val hasNext = dto.results.any { it.code != r.code && !shown(it.code) }
            val lottie = "raffles/result/${r.rank ?: "lose"}.json"
            RaffleResultModel(
                code = r.code,
                prizeRank = r.rank?.filter(Char::isDigit)?.toIntOrNull() ?: 0,
                amount = r.prizeAmount,
                isShowed = shown(r.code),
                detail = if (r.prizeAmount > 0) {
                    RaffleCodeResult.SuccessResult(r.code, hasNext, lottie, "抽選番号${r.code}で${r.rank} ${r.prizeAmount}円が当たりました！")
                } else {
                    RaffleCodeResult.FailureResult(r.code, hasNext, lottie)
                },
            )
        }
        return RafflesResultStatus(
            results = results,
            dueTimeString = dto.dueTime.substringBefore('T'),
            totalPrizeAmount = dto.totalPrizeAmount,
            totalReceivableAmount = dto.totalReceivableAmount,
            taxWithheld = dto.taxWithheld,
            received = dto.received,
            summaryResultDialogModel = RaffleCodeSummaryDialogModel(
                totalPrizeAmount = dto.totalPrizeAmount,
                count = results.size,
                lottieUrl = "raffles/result/total.json",
                lottieRawRes = if (dto.totalPrizeAmount > 0) R.raw.raffle_single_error_1 else R.raw.raffle_single_error_0,
                shareText = null,
            ),
            isShowingSummaryDialog = false,
            currentShowPopupCode = null,
            expended = false,
            currentBottomSheetType = BottomSheetState.BottomSheetType.Login,
            bottomSheet = BottomSheetState.Hide,
        )
    }
}
