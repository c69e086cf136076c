/*
 * Builds the raffle result screen. RaffleScreen takes a Hilt view model, binds it to the navigator
 * and hands each collected UiState snapshot plus the view model's callbacks to RaffleBottomSheet.
 * That composable wraps retryable content in a modal bottom sheet whose visibility follows
 * state.bottomSheet. The content is RaffleResultPage, which lays out a header image, the result
 * card from RaffleResultContent, the due date and a receive button, then draws at most one dialog
 * chosen from state. Every user action goes out through RafflesCallbacks, and the only local state
 * is the sheet state and the scroll state.
 */
package app.raffle

import app.navigation.Colors
import app.navigation.ColumnGap
import app.navigation.NavigationObserver
import app.navigation.RowGap
import app.navigation.UiState
import app.navigation.showRetryableContent
import app.dialog.AlertDialog
import app.navigation.bindVM
import app.profile.LoginPrompt
import app.button.AppButton
import app.button.AppButtonSize
import app.button.AppButtonModel
import app.donation.amountUnitText
import app.donation.toAmountString
import app.ui.theme.noteStyle
import app.image.FirebaseImageRes
import app.lottery.showRaffleResultDialog
import app.lottery.showTotalResultDialog
import app.raffle.BottomSheetState.BottomSheetType
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO

@Composable
fun RaffleScreen(navigator: NavigationObserver<RafflesAction>) {
    // The view model comes from the nearest ViewModelStoreOwner, so recompositions reuse the same
    // instance rather than creating a new one.
    val viewModel: RafflesViewModel = hiltViewModel()
    navigator.bindVM(viewModel)
    // Reading collectAsState().value here makes RaffleScreen recompose on every new snapshot, so
    // the children receive plain values and not a flow.
    RaffleBottomSheet(
        viewModel.uiStateSnapshot.collectAsState().value
        , viewModel.callbacks
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun RaffleBottomSheet(
    uiState: UiState<RafflesResultStatus, RafflesErrorType>,
    navigator: RafflesCallbacks
) {
    // The sheet starts Hidden. Only the LaunchedEffect inside the content shows or hides it later.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    ModalBottomSheetLayout(
        sheetContent = {
            val state = uiState.data
            val errorType = state?.currentBottomSheetType ?: BottomSheetType.Login
            val title = when (errorType) {
                BottomSheetType.Login -> "ログイン"
                BottomSheetType.EmailRegister -> "メールアドレス登録"
            }
            LoginPrompt(
                redTitle = when (errorType) {
                    BottomSheetType.Login -> "当選金の受取りにはログインが必要です"
                    BottomSheetType.EmailRegister -> "当選金の受取りにはメールアドレスの登録が必要です"
                },
                blackTitle = when (errorType) {
                    BottomSheetType.Login -> "ログインしたあとに、当選金の受取りをしてください。"
                    BottomSheetType.EmailRegister -> "メールアドレスを登録した後に、当選金の受取りをしてください。"
                },
                content = "※当選発表から30日以内に受取らない場合は無効になります。",
                loginButtonText = title,
                onClickLogin = { navigator.onErrorConfirm(RafflesErrorType.UnAuthorizedError) },
                onClickFinish = { navigator.onReceiveStatus(ReceiveStatus.SeeAllStatus) }
            )
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    ) {
        // showRetryableContent receives the state, a content renderer, an error renderer and
        // onRefresh as the retry action.
        showRetryableContent(
            uiState,
            {
                // With no data loaded yet, the content lambda returns without drawing anything.
                val state = uiState.data ?: return@showRetryableContent
                // The sheet is shown while a login or mail address registration is required
                LaunchedEffect(state.bottomSheet) {
                    if (state.bottomSheet == BottomSheetState.Show) sheetState.show() else sheetState.hide()
                }
                RaffleResultPage(state, navigator)
            },
            { error -> AlertDialog(error, navigator.onErrorConfirm, navigator.onErrorConfirm) },
            navigator.onRefresh,
        )
    }
}

/**
 * Draws the bordered result card. The header counts every entry in results, while the body lists
 * only visibleResults, with an optional amount summary above them and an expand/close row below
 * them.
 */
@Composable
internal fun RaffleResultContent(
    modifier: Modifier,
    state: RafflesResultStatus,
    onAction: (RaffleResultModel) -> Unit,
    onClose: () -> Unit,
) {
    val typography = MaterialTheme.typography
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(2.dp, Colors.Border.strong, RoundedCornerShape(16.dp))
            .padding(24.dp)
    ) {
        // 抽選結果一覧
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                "抽選結果",
                modifier = Modifier.alignByBaseline(),
                color = Colors.Text.primary,
                style = typography.h6,
            )
            Spacer(Modifier.weight(1f))
            Text(
                "合計",
                modifier = Modifier.alignByBaseline(),
                color = Colors.Text.primary,
                style = typography.body2,
            )
            RowGap(8.dp)
            // The total shown is results.size, not the visible count. DividerDrawer draws the line
            // under this number.
            Text(
                text = state.results.size.toString(),
                modifier = Modifier
                    .alignByBaseline()
                    .drawBehind(DividerDrawer),
                color = Colors.Text.primary,
                style = typography.h4,
            )
            RowGap(4.dp)
            Text(
                "本",
                modifier = Modifier.alignByBaseline(),
                color = Colors.Text.primary,
                style = typography.subtitle1,
            )
        }
        // When there are no visible results, the card shows a centered no-numbers message instead
        // of the list.
        if (state.visibleResults.isNotEmpty()) {
            // AmountSummary appears above the list only when hasNoWinners() returns true.
            if (state.hasNoWinners()) {
                ColumnGap(16.dp)
                AmountSummary(state = state)
            }
            ColumnGap(16.dp)
            for (result in state.visibleResults) {
                // The whole row is the tap target and hands this result to onAction.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onAction(result) }
                        .padding(vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(result.code, color = Colors.Text.secondary, style = typography.h6)
                    Spacer(Modifier.weight(1f))
                    // A result whose isShowed is false shows a "see result" prompt with an arrow
                    // instead of its rank and amount.
                    if (result.isShowed) {
                        // Any prizeRank of 0 or below is drawn as the grey miss badge. Only ranks
                        // of 1 and up show a rank and an amount.
                        if (result.prizeRank < 1) {
                            Text(
                                "ハズレ",
                                modifier = Modifier
                                    .background(Colors.Gray.dark, RoundedCornerShape(10.dp))
                                    .padding(horizontal = 8.dp),
                                color = Colors.Text.inverse,
                                style = typography.subtitle1,
                            )
                        } else {
                            Text(
                                "${result.prizeRank}等",
                                color = Colors.Text.primary,
                                style = typography.subtitle1,
                            )
                            RowGap(4.dp)
                            // Amounts of 10000 or more are written in 万 units, so 50000 becomes
                            // "5万円". Smaller amounts go through toAmountString, for example 3000
                            // becomes that string followed by 円.
                            Text(
                                if (result.amount >= 10000) {
                                    "${result.amount / 10000}万円"
                                } else {
                                    "${result.amount.toAmountString()}円"
                                },
                                modifier = Modifier
                                    .background(Color(0xFFFFF6E0), RoundedCornerShape(10.dp))
                                    .padding(horizontal = 8.dp),
                                color = Colors.Text.primary,
                                style = typography.subtitle1,
                            )
                        }
                    } else {
                        Text("結果を見る", color = Colors.Text.secondary, style = typography.subtitle2)
                        RowGap(4.dp)
                        Image(
                            painterResource(R.drawable.ic_next_a),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                        )
                    }
                }
                Divider()
            }
            // The toggle row exists only when hasMoreResults is true. A tap always calls onClose,
            // and expended only chooses the label and the icon.
            if (state.hasMoreResults) {
                ColumnGap(16.dp)
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable { onClose() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The collapsed label counts the hidden entries as results.size minus
                    // previewLimit. For example, 8 results with a limit of 3 reads "残り5本の結果を見る".
                    Text(
                        if (state.expended) {
                            "閉じる"
                        } else {
                            "残り${state.results.size - state.previewLimit}本の結果を見る"
                        },
                        color = Colors.Text.secondary,
                        style = typography.subtitle2,
                    )
                    RowGap(4.dp)
                    Image(
                        painterResource(
                            if (!state.expended) R.drawable.ic_next else R.drawable.ic_arrow_up
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                }
            }
        } else {
            ColumnGap(24.dp)
            Text(
                text = "抽選番号はありません",
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Text.primary,
                textAlign = TextAlign.Center,
                style = typography.body2,
            )
        }
    }
}

/**
 * Shows the total amounts on a tinted panel. The branch depends only on whether taxWithheld is
 * zero.
 */
@Composable
fun AmountSummary(state: RafflesResultStatus) {
    val typography = MaterialTheme.typography
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFF6E0), RectangleShape)
            .padding(horizontal = 24.dp, vertical = 8.dp)
    ) {
        // With no withholding, a single centered line shows totalPrizeAmount. Otherwise the panel
        // shows totalReceivableAmount, an info note and a breakdown of the prize total and the
        // withheld tax.
        if (state.taxWithheld == 0) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    "合計当選金額",
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.body2,
                )
                RowGap(16.dp)
                Text(
                    state.totalPrizeAmount.toAmountString(),
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.h4,
                )
                Text(
                    amountUnitText(),
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.subtitle1,
                )
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                Text(
                    "合計受取り金額",
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.body2,
                )
                RowGap(16.dp)
                Text(
                    state.totalReceivableAmount.toAmountString(),
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.h4,
                )
                Text(
                    amountUnitText(),
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.subtitle1,
                )
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                Image(
                    painterResource(R.drawable.ic_info_circle),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )
                Text(
                    "合計当選金額が50万円を超える場合には源泉徴収が発生します。",
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.noteStyle,
                )
            }
            ColumnGap(16.dp)
            Divider()
            ColumnGap(16.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    "合計当選金額",
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.caption,
                )
                Text(
                    "${state.totalPrizeAmount.toAmountString()}円",
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.caption,
                )
            }
            ColumnGap(6.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    "源泉徴収額",
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.caption,
                )
                // The withheld amount gets a leading minus sign so the breakdown reads as the
                // prize minus the tax. The receivable total above comes from state and is not
                // computed here.
                Text(
                    "-${state.taxWithheld.toAmountString()}円",
                    modifier = Modifier.alignByBaseline(),
                    color = Colors.Text.primary,
                    style = typography.caption,
                )
            }
        }
    }
}

/**
 * Lays out the scrolling result page, then adds at most one dialog on top, depending on the popup
 * code and the summary flag in state.
 */
@Composable
internal fun RaffleResultPage(
    state: RafflesResultStatus,
    navigator: RafflesCallbacks,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The header is loaded through FirebaseImageRes from a fixed storage path. FillWidth
        // scales it to the screen width while keeping its aspect ratio.
        Image(
            painter = FirebaseImageRes(FireStoreImageDTO("raffles/result/header.png")).painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        ColumnGap(16.dp)
        // Tapping a row sends onResultModel, and the expand/close row in the card calls
        // onPrizesClick.
        RaffleResultContent(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            state,
            navigator.onResultModel,
            navigator.onPrizesClick,
        )
        ColumnGap(24.dp)
        Text(
            "受取期限：${state.dueTimeString}まで",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Text.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1,
        )
        ColumnGap(8.dp)
        // The button text, its enabled state and the value passed to onReceiveStatus all come from
        // resultCountState, so the tap reports the same state that labeled the button.
        AppButton.filled(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            AppButtonModel(
                text = state.resultCountState.text,
                size = AppButtonSize.Large,
                onClick = { navigator.onReceiveStatus(state.resultCountState) },
                states = state.resultCountState.enabled,
            )
        )
        ColumnGap(24.dp)
        // The spacer takes the height of the navigation bar inset, so the end of the scroll is not
        // hidden behind that bar.
        Spacer(Modifier.navigationBarsPadding())
    }
    // A pending result popup takes priority over the summary dialog, so the two never show at the
    // same time.
    val selectedResultCode = state.currentShowPopupCode
    if (selectedResultCode != null) {
        // The popup code must match an entry in results, because first throws
        // NoSuchElementException when nothing matches.
        val selected = state.results.first { it.code == selectedResultCode }
        showRaffleResultDialog(
            selected.detail,
            navigator.onCodeResult,
            { navigator.onDialogDismiss() },
        )
    } else if (state.isShowingSummaryDialog) {
        // The summary dialog shows only when no result popup is pending and isShowingSummaryDialog
        // is true. Closing it calls onSuccessDismiss.
        showTotalResultDialog(state.summaryResultDialogModel, navigator.onSuccessDismiss)
    }
}
