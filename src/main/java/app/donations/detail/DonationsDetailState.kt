/*
 * Holds the fund detail screen's model, how it is built, and how the screen's events change it.
 * CombinedResult takes the detail, sign-in and balance results and hands them to Reducer, which
 * yields either a DonationsDetailState or a DropdownMenuExpandState error. ViewEventListener
 * changes the view model's loadingState by copying the current data and emits navigation actions.
 * The composables lay out the list's items and the footer. Tapping donate sets confirming, which
 * shows ConfirmDonationDialog. Confirm or cancel clears confirming again, and only a confirm with
 * a selected amount starts the purchase coroutine.
 */
package app.donations.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.help.HelpLink
import app.image.AppError
import app.image.ImageRes
import app.image.ImageResources
import app.navigation.Colors
import app.navigation.emitNavigateAction
import app.navigation.updateData
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.Result
import errorcode.DonationsDetailErrorCode
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarStyleDTO
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsDetailDTO
import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId
import jp.co.lorrefen.kifutown.data.donations.model.DonationsFundId
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import kotlinx.coroutines.launch
import java.time.Duration
import java.time.format.DateTimeFormatter

/** A donation fund as its detail shows it, with the amount chosen and whether the purchase is being confirmed. */
data class DonationsDetailState(
    val fundId: DonationsFundId,
    val headerImage: ImageRes,
    val organizerImage: ImageRes,
    val organizerName: String,
    val statusBar: DonationsDetailHeaderState,
    val period: String,
    val title: String,
    val codeListEntry: CodeListEntry?,
    val body: String,
    val image: ImageRes,
    val titledLists: List<TitledList>,
    val references: List<DonationsDetailReferenceModel>,
    val amounts: List<DonationsDetailDonationAmountModel>,
    val amountValues: Map<DonationsDetailContentId, Int>,
    val balance: Int,
    val loggedIn: Boolean,
    val donatable: Boolean,
    val confirming: Boolean = false,
) {
    /**
     * Reducer builds every amount unselected, so this is null until a tap. canDonate then looks
     * the id up with getValue, which finds it because amounts and amountValues are both built from
     * dto.contents.
     */
    val selected: DonationsDetailContentId? get() = amounts.firstOrNull { it.selected }?.contentId

    /** An amount is chosen, the fund takes donations and the balance covers it. */
    val canDonate: Boolean get() = donatable && selected?.let { amountValues.getValue(it) <= balance } == true
}

/** The fund's status bar. */
data class DonationsDetailHeaderState(val text: String, val backgroundColor: Color, val textColor: Color)

/** One figure with its label and unit (the days left). */
data class CodeListEntry(val label: String, val value: String, val suffix: String, val color: Color)

/**
 * Reducer fills exactly one of these: the organiser heading, with the organiser's name as its
 * single label.
 */
data class TitledList(val title: String, val labels: List<String>)

/** The balance shown above the purchase button. */
data class DonationAmountModel(val amount: Int, val buttonLabel: String)

/** A button of the purchase confirmation: Success buys, ErrorEvent cancels. */
class ErrorCode2(val label: String, val result: Result<Unit, Unit>)

/** The purchase of one amount (content) of the fund. */
data class ConfirmEvent(val contentId: DonationsDetailContentId)

/** What the fund detail shows instead of its content, each with its text. */
enum class DropdownMenuExpandState(val message: String) {
    /**
     * ErrorScreen shows these messages. Reducer.error yields only NoRecordsFound,
     * InvalidUserError, MaintenanceError, NWConnectionError, UnauthorizedError and SystemError.
     */
    NoRecordsFound("この支援は見つかりませんでした。"),
    FundNotDonatable("この支援の受付は終了しました。"),
    UnauthorizedError("ログインの有効期限が切れました。再度ログインしてください。"),
    InvalidUserError("このアカウントはご利用いただけません。"),
    MaintenanceError("ただいまメンテナンス中です。"),
    NWConnectionError("通信に失敗しました。通信環境をご確認ください。"),
    SystemError("エラーが発生しました。時間をおいて再度お試しください。"),
    AlreadyBoughtError("この支援画像は購入済みです。"),
    UnknownDonationStateError("購入の状態を確認できませんでした。"),
}

/** The wallet's home, read for the balance. */
fun interface WalletFetcher {
    suspend fun fetch(): ApiResult<GetHomePayload, ApiErrorCode>
}

/** The fund's detail, whether the user is signed in and the balance, as they came back. */
class CombinedResult(
    val detail: ApiResult<DonationsDetailDTO, DonationsDetailErrorCode>,
    val loggedIn: Boolean,
    val wallet: ApiResult<Int, ApiErrorCode>,
) {
    /**
     * The detail is checked before the wallet, so when both have failed the detail's error is the
     * one shown. The else branch is reached only when neither result is an ApiResultError, and it
     * reads both as successes.
     */
    fun combine(reducer: Reducer): Result<DonationsDetailState, DropdownMenuExpandState> = when {
        detail is ApiResult.ApiResultError -> Result.ErrorEvent(reducer.error(detail.error))
        wallet is ApiResult.ApiResultError -> Result.ErrorEvent(reducer.error(wallet.error))
        else -> Result.Success(reducer.reduce((detail as ApiResult.ApiResultSuccess).value, loggedIn, (wallet as ApiResult.ApiResultSuccess).value))
    }
}

/** Builds the screen state from the fund's DTO. */
class Reducer {
    /**
     * Formats with a four-digit year and zero-padded month and day, separated by slashes. The
     * formatter is immutable, so one instance serves every reduce call.
     */
    private val date = DateTimeFormatter.ofPattern("yyyy/MM/dd")

    /**
     * amounts get labels such as a name followed by "（3,000円）", because "%,d" groups 3000 by
     * thousands using the default locale. A null endTime leaves the period's end empty after the
     * separator. Any status style other than Gray gets onSecondary, and the text is always white.
     */
    fun reduce(dto: DonationsDetailDTO, loggedIn: Boolean, balance: Int) = DonationsDetailState(
        fundId = dto.fundId,
        headerImage = ImageResources.fromFireStoreImage(dto.imageFileName),
        organizerImage = ImageResources.fromFireStoreImage(dto.organizer.imageFileName),
        organizerName = dto.organizer.name,
        statusBar = DonationsDetailHeaderState(
            dto.statusBar.text,
            if (dto.statusBar.style == StatusBarStyleDTO.Gray) Colors.SecondaryColors.secondary else Colors.SecondaryColors.onSecondary,
            Colors.white,
        ),
        period = "${dto.startTime.format(date)}〜${dto.endTime?.format(date).orEmpty()}",
        title = dto.title,
        codeListEntry = dto.endTime?.takeIf { dto.donatable }?.let {
            // This runs only for donatable funds with an end time. toDays truncates, so 36 hours
            // left shows 1, and an end time already past gives a negative value that is clamped to
            // 0.
            CodeListEntry("残り", Duration.between(dto.currentTime, it).toDays().coerceAtLeast(0).toString(), "日", Colors.SecondaryColors.error)
        },
        body = dto.body,
        image = ImageResources.fromFireStoreImage(dto.bodyImageFileName),
        titledLists = listOf(TitledList("主催", listOf(dto.organizer.name))),
        references = dto.references.map { DonationsDetailReferenceModel(it.text, HelpLink.OtherLink(android.net.Uri.parse(it.uri))) },
        amounts = dto.contents.map { DonationsDetailDonationAmountModel(false, "${it.contentName}（${"%,d".format(it.amount)}円）", it.contentId) },
        amountValues = dto.contents.associate { it.contentId to it.amount },
        balance = balance,
        loggedIn = loggedIn,
        donatable = dto.donatable,
    )

    /**
     * Every SpecificError becomes NoRecordsFound whatever its code. Only the four listed
     * singletons get their own state; anything else is SystemError.
     */
    fun error(error: AppError<*>) = when (error) {
        is AppError.SpecificError -> DropdownMenuExpandState.NoRecordsFound
        AppError.InvalidUserError -> DropdownMenuExpandState.InvalidUserError
        AppError.MaintenanceError -> DropdownMenuExpandState.MaintenanceError
        AppError.NetworkConnectionError -> DropdownMenuExpandState.NWConnectionError
        AppError.UnAuthorizedError -> DropdownMenuExpandState.UnauthorizedError
        else -> DropdownMenuExpandState.SystemError
    }
}

/** The fund detail's handlers. */
class ViewEventListener(private val vm: DonationsDetailViewModel) : DetailEventListener {
    /**
     * Each handler returns a new lambda per call. Callers pass the returned lambda on; calling the
     * handler alone does nothing.
     */
    override fun onBackPressed(): () -> Unit = { vm.emitNavigateAction(DonationsDetailAction.Up) }
    override fun onRefresh(): () -> Unit = { vm.viewModelScope.launch { RefreshCoroutine(vm).run() } }
    /**
     * updateData is given it?.copy, so null data stays null instead of being turned into a state.
     */
    override fun onDonateClicked(): () -> Unit = { vm.loadingState.updateData { it?.copy(confirming = true) } }
    /**
     * The graph turns Login into the login flow, with this fund's detail as its finish
     * destination.
     */
    override fun onWalletClicked(): () -> Unit = { vm.emitNavigateAction(DonationsDetailAction.Login(vm.fundId)) }
    /**
     * The selection is read first, because the dialog is closed before the purchase starts.
     * onCancelClicked()() builds and then runs the cancel lambda, so either button clears
     * confirming. Only a Success result with a selection launches the purchase.
     */
    override fun onConfirmClicked(): (Result<Unit, Unit>) -> Unit = { result ->
        val selected = vm.loadingState.value.data?.selected
        onCancelClicked()()
        if (result is Result.Success && selected != null) vm.viewModelScope.launch { ConfirmDonationCoroutine(vm, ConfirmEvent(selected)).run() }
    }
    override fun onCancelClicked(): () -> Unit = { vm.loadingState.updateData { it?.copy(confirming = false) } }
    /**
     * Only the first reference is opened; an empty or missing list does nothing.
     */
    override fun onLinkClicked(): () -> Unit = { vm.loadingState.value.data?.references?.firstOrNull()?.let { onReferenceClicked()(it.link) } }
    /**
     * Close and back both emit Up.
     */
    override fun onCloseClicked(): () -> Unit = onBackPressed()
    /**
     * Each amount's flag is recomputed: with A selected, tapping B sets A to false and B to true.
     */
    override fun onAmountClicked(): (DonationsDetailContentId) -> Unit = { id ->
        vm.loadingState.updateData { s -> s?.copy(amounts = s.amounts.map { it.copy(selected = it.contentId == id) }) }
    }
    /**
     * The graph opens the link outside the navigation stack through context.openLink.
     */
    override fun onReferenceClicked(): (HelpLink) -> Unit = { vm.emitNavigateAction(DonationsDetailAction.ChromeTab(it)) }
}

@Composable
fun CloseButton(listener: DetailEventListener) {
    IconButton(onClick = listener.onCloseClicked()) { Icon(Icons.Filled.Close, contentDescription = "閉じる") }
}

/** Asks before the amount leaves the balance. */
@Composable
fun ConfirmDonationDialog(state: DonationsDetailState, listener: DetailEventListener) {
    // Each button's text comes from its ErrorCode2's label, and the buttons invoke these actions
    // with no arguments.
    val buy = ItemClickAction(listener, ErrorCode2("支払う", Result.Success(Unit)))
    val cancel = ItemClickAction(listener, ErrorCode2("キャンセル", Result.ErrorEvent(Unit)))
    // Dismissing outside the buttons runs onCancelClicked directly. The body names the selected
    // amount, or nothing if none is selected.
    AlertDialog(
        onDismissRequest = listener.onCancelClicked(),
        title = { Text("購入の確認") },
        text = { Text("${state.amounts.firstOrNull { it.selected }?.amountName.orEmpty()}を残高から支払います。よろしいですか？") },
        confirmButton = { TextButton(onClick = { buy() }) { Text(buy.item.label) } },
        dismissButton = { TextButton(onClick = { cancel() }) { Text(cancel.item.label) } },
    )
}

@Composable
fun ErrorScreen(error: DropdownMenuExpandState, onRetry: () -> Unit, onBack: () -> Unit) {
    // Dismissing the dialog by tapping outside counts as a retry, not as going back.
    AlertDialog(
        onDismissRequest = onRetry,
        text = { Text(error.message) },
        confirmButton = { TextButton(onClick = onRetry) { Text("OK") } },
        dismissButton = { TextButton(onClick = onBack) { Text("戻る") } },
    )
}

/**
 * Shared caption style for the subtitle, link heading and notices: full width with 24dp side
 * padding.
 */
@Composable
private fun Notice(text: String) =
    Text(text, Modifier.fillMaxWidth().padding(horizontal = 24.dp), color = Colors.TextColor.sub, style = MaterialTheme.typography.caption)

@Composable
fun HeaderItem(state: DonationsDetailState) = LabeledIconRow(state.headerImage, state.organizerImage, state.organizerName)

@Composable
fun TopItem(state: DonationsDetailState) = TitleText(state.statusBar)

/**
 * The period already holds start〜end, so the label is simply put in front of it.
 */
@Composable
fun SubtitleItem(state: DonationsDetailState) = Notice("実施期間 ${state.period}")

@Composable
fun ReferenceTitleItem() = Notice("関連リンク")

@Composable
fun AmountTitleItem() = Text("支援画像を選ぶ", Modifier.padding(horizontal = 24.dp), style = MaterialTheme.typography.subtitle2)

@Composable
fun AmountNoticeItem() = Notice("選んだ金額が残高から支払われ、お礼の支援画像をダウンロードできます。")

@Composable
fun FooterItem(state: DonationsDetailState, callbacks: DetailEventListener) {
    // A signed-in user sees the balance and a purchase button that canDonate enables; anyone else
    // gets a login prompt that runs onWalletClicked.
    if (state.loggedIn) {
        BalanceRow(DonationAmountModel(state.balance, "購入する"), state.canDonate, callbacks.onDonateClicked())
    } else {
        LoginPrompt(callbacks.onWalletClicked())
    }
    // The dialog is drawn next to whichever footer is shown, for as long as confirming is true.
    if (state.confirming) ConfirmDonationDialog(state, callbacks)
}

@Composable
fun FooterNoticeItem() = Notice("購入後のキャンセル・返金はできません。")

/**
 * Adds one list item whose height is the given number of dp; for example, 16f gives a 16dp gap.
 */
fun LazyListScope.itemSpace(space: Float) = item { Spacer(Modifier.height(space.dp)) }

/**
 * Builds the content object for the data and listener, then applies it to this list scope.
 */
fun LazyListScope.detailItems(data: DonationsDetailState, listener: DetailEventListener) = DonationsDetailLazyContent(data, listener)(this)
