/*
 * Renders the raffle home screen body inside a caller's Column, and RafflesHomeContent picks one
 * layout for each RafflesHomeState subtype. Every layout starts with a full-width header image.
 * Depending on the state, the header is followed by a padded section with a count card, a draw
 * button, the shared RaffleCodeList and a description image. RaffleCodeList keeps its own
 * expand/collapse flag, while every user action leaves through RafflesHomeEvents callbacks. In the
 * entry-open state an ad activity starts when model.launchAd becomes true, and its result returns
 * through onCancelClicked.
 */
package raffles.home

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.co.lorrefen.kifutown.ad.AdActivity
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO
import app.navigation.ColumnGap
import app.navigation.Colors
import app.navigation.RowGap
import app.profile.ConfirmDialog
import app.profile.GradientCard
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.compose.AdType
import app.image.ImageRes

/**
 * Lays out the entry-open state from top to bottom: an optional dialog, the header, a card, the
 * draw button, the code list and the description image. The ad side effect runs after these. The
 * button only reports onCloseClicked and never starts the ad itself. The ad starts only when a
 * later model arrives with launchAd set.
 */
@Composable
fun ColumnScope.RafflesEntryOpenContents(
    model: RafflesHomeState.EntryOpen,
    viewEventListener: RafflesHomeEvents,
) {
    // Dismissing the dialog closes it (onPopupClicked); the confirm button opens the official account (onDetailClicked).
    if (model.isShowLineDialog) {
        // Shown only while isShowLineDialog is true. Both callbacks are handed over as function
        // values, not called here.
        ConfirmDialog(
            title = "山田ジャンボくじの参加には「山田太郎公式LINEアカウント」の友だち追加が必要です",
            content = "LINEのアカウント画面から\n友だち追加を行ってください。",
            onClickCancel = viewEventListener.onPopupClicked,
            onClickConfirm = viewEventListener.onDetailClicked
        )
    }
    HeaderImage(headerImage = model.headerImageFile)
    ColumnGap(24.dp)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        // Arguments are positional, so their order must match GradientCard's parameters. Remaining
        // and entryLimit come from the model, but the gradients are a constant on EntryOpen that
        // is shared by every instance.
        GradientCard(
            Modifier,
            "今日の獲得本数",
            model.remaining,
            model.entryLimit,
            null,
            model.buttonIcon,
            null,
            RafflesHomeState.EntryOpen.buttonGradients,
            null,
        )
        ColumnGap(16.dp)

        // The label is drawButtonText and the button is enabled only when isEnableButton is true.
        // A tap calls onCloseClicked.
        AppButton.filled(
            modifier = Modifier.fillMaxWidth(),
            appButtonModel = AppButtonModel(
                model.drawButtonText,
                AppButtonSize.Large,
                viewEventListener.onCloseClicked,
                model.isEnableButton
            )
        )
        ColumnGap(24.dp)
        RaffleCodeList(
            list = model.codes
        )
        ColumnGap(24.dp)
    }
    DescriptionImage(descriptionImage = model.descriptionImageFile)
    // The launcher is registered on every composition, so it exists before the effect calls
    // launch. Its result is passed to onCancelClicked.
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewEventListener.onCancelClicked(it)
        }

    // Read during composition so the effect below can build the ad intent with AdActivity.start.
    val context = LocalContext.current

    // Keyed on launchAd, so the effect restarts only when that value changes. A change from false
    // to true launches the ad once. A change from true to false restarts the effect, but the body
    // does nothing. onOkClicked is called right after launch, not when the result arrives, so the
    // state owner hears at once that the launch happened.
    LaunchedEffect(model.launchAd) {
        if (model.launchAd) {
            launcher.launch(AdActivity.start(context, AdType.Raffles))
            viewEventListener.onOkClicked()
        }
    }
}

/**
 * Lays out the awaiting-result state as the header, the code list and the description image. It
 * takes no listener, so nothing in this layout can send events.
 */
@Composable
fun ColumnScope.RafflesResultContent(model: RafflesHomeState.AwaitingResult) {
    HeaderImage(headerImage = model.headerImageFile)
    ColumnGap(24.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        RaffleCodeList(list = model.codes)
        ColumnGap(24.dp)
    }
    DescriptionImage(descriptionImage = model.descriptionImageFile)
}

/**
 * The closed state shows only the header image.
 */
@Composable
private fun ColumnScope.RafflesClosedContent(model: RafflesHomeState.Closed) {
    HeaderImage(headerImage = model.headerImageFile)
}

/**
 * Passes an empty list whatever the model holds, so the total reads 0 and the no-codes message
 * appears. Unlike the other states, this layout puts no gap after the header.
 */
@Composable
private fun ColumnScope.RafflesNoCodeContent(model: RafflesHomeState.Resolved.NoCode) {
    HeaderImage(headerImage = model.headerImageFile)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        RaffleCodeList(list = emptyList())
    }
}

/**
 * No contentScale is set, so Compose's default Fit applies here, unlike HeaderImage.
 */
@Composable
fun DescriptionImage(descriptionImage: ImageRes) {
    Image(
        painter = descriptionImage.painter(),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * FillWidth scales the image to the full width, and its height follows the aspect ratio.
 */
@Composable
private fun HeaderImage(headerImage: ImageRes) {
    Image(
        painter = headerImage.painter(),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Shows a header row with the total, then either an empty message or a two-column grid of codes.
 * When there are more than itemsLimit codes, a toggle appears.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RaffleCodeList(
    list: List<RafflesHomeDTO.RafflesCodeDTO>
) {
    // The total always shows list.size, not the count on screen. With 13 codes the collapsed grid
    // shows 10, the total reads 13, and the toggle appears.
    val itemsLimit = 10
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, Colors.Border.main, RoundedCornerShape(16.dp))
            .padding(
                24.dp
            )
    ) {
        // Each text aligns by baseline, so the h6, body2, h4 and subtitle1 sizes share one
        // baseline.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "獲得した抽選番号",
                modifier = Modifier.alignByBaseline(),
                color = Colors.Text.primary,
                style = MaterialTheme.typography.h6,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = "合計",
                modifier = Modifier.alignByBaseline(),
                color = Colors.Text.primary,
                style = MaterialTheme.typography.body2,
            )
            RowGap(8.dp)
            Text(
                text = list.size.toString(),
                modifier = Modifier
                    .alignByBaseline()
                    .drawBehind {
                        // 本数の下に下線を引く
                        val strokeWidth = 4.dp.toPx()
                        // Centering the stroke at height minus half its width keeps it inside the
                        // bottom edge. With a height of 40px and a stroke of 8px, y is 36 and the
                        // line covers 32 to 40.
                        val y = size.height - strokeWidth / 2
                        drawLine(
                            color = Color(0xFFFFC02D),
                            start = Offset(0f, y),
                            end = Offset(size.width, y),
                            strokeWidth = strokeWidth
                        )
                    },
                color = Colors.Text.primary,
                style = MaterialTheme.typography.h4,
            )
            RowGap(4.dp)
            Text(
                text = "本",
                modifier = Modifier.alignByBaseline(),
                color = Colors.Text.primary,
                style = MaterialTheme.typography.subtitle1,
            )
        }
        if (list.isEmpty()) {
            ColumnGap(24.dp)
            Text(
                text = "抽選番号はありません",
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Text.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
        } else {
            // This remember sits inside the non-empty branch. If the list becomes empty, the flag
            // leaves composition and comes back collapsed (false).
            var isShowMoreCodeList by remember { mutableStateOf(false) }
            val raffleCodeList =
                if (isShowMoreCodeList) list else list.take(n = itemsLimit)
            ColumnGap(16.dp)
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                maxItemsInEachRow = 2,
            ) {
                // With two items per row, an even index lands in the left column and an odd index
                // in the right. For example, index 0 goes left, 1 goes right and 2 starts a new
                // row on the left.
                raffleCodeList.forEachIndexed { index, code ->
                    // 左列は右寄せ、右列は左寄せ
                    Text(
                        text = code.code,
                        modifier = Modifier.weight(1f),
                        color = Colors.Text.link,
                        textAlign = if (index % 2 != 0) TextAlign.Start else TextAlign.End,
                        style = MaterialTheme.typography.h6,
                    )
                }
                // 件数が奇数のとき最後の行の空きを埋める
                if (raffleCodeList.size % 2 != 0) {
                    // The weighted spacer takes the empty slot, so a lone last code keeps half the
                    // row and does not stretch across it. With 3 codes shown, the spacer follows
                    // the third; with 10, none is added.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            // The toggle appears only above the limit. With exactly 10 codes, all of them show and
            // there is no toggle.
            if (list.size > itemsLimit) {
                ColumnGap(16.dp)
                // Tapping flips the flag. On recomposition raffleCodeList switches between the
                // first 10 codes and the full list.
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable { isShowMoreCodeList = !isShowMoreCodeList },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = if (isShowMoreCodeList) "閉じる" else "もっと見る",
                        color = Colors.Text.link,
                        style = MaterialTheme.typography.subtitle2,
                    )
                    RowGap(4.dp)
                    // The same flag that switches the label also switches the icon between two
                    // drawable resources.
                    Image(
                        painter = painterResource(if (!isShowMoreCodeList) 2131231081 else 2131231085),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                }
            }
        }
    }
}

/**
 * Dispatches on the state subtype. Any subtype not listed falls to the empty else branch and draws
 * nothing.
 */
@Composable
fun ColumnScope.RafflesHomeContent(model: RafflesHomeState, viewEventListener: RafflesHomeEvents) {
    return when (model) {
        is RafflesHomeState.Closed -> {
            RafflesClosedContent(model)
        }

        is RafflesHomeState.AwaitingResult -> {
            RafflesResultContent(model)
        }

        is RafflesHomeState.EntryOpen -> {
            RafflesEntryOpenContents(model, viewEventListener)
        }

        is RafflesHomeState.Resolved.Code -> {
            // Only two callbacks are passed on here: onLineClicked becomes onResultClicked and
            // onRefreshClicked becomes onHighValueCodesClicked.
            HighValueWinnerSection(
                model,
                viewEventListener.onLineClicked,
                viewEventListener.onRefreshClicked
            )
        }

        is RafflesHomeState.Resolved.NoCode -> {
            RafflesNoCodeContent(model)
        }

        else -> {}
    }
}

/**
 * Lays out the winner state as the header, a result button, the code list, a link to the
 * high-value codes and the description image.
 */
@Composable
fun ColumnScope.HighValueWinnerSection(
    model: RafflesHomeState.Resolved.Code,
    onResultClicked: () -> Unit,
    onHighValueCodesClicked: () -> Unit,
) {
    HeaderImage(headerImage = model.headerImageFile)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
    ) {
        // The Box is 54dp tall with a dark rounded background, and it holds a 48dp button aligned
        // to the top. This leaves a 6dp dark band visible below the button.
        Box(
            modifier = Modifier
                .height(54.dp)
                .background(Colors.Background.dark, RoundedCornerShape(24.dp)),
            contentAlignment = Alignment.TopEnd
        ) {
            Button(
                onClick = { onResultClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .border(2.dp, Colors.Background.dark, RoundedCornerShape(24.dp)),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFE81616),
                    contentColor = Colors.Text.onButton,
                    disabledBackgroundColor = Colors.Fill.disabled,
                    disabledContentColor = Colors.Text.disabled,
                ),
            ) {
                Text(
                    text = "結果を見る",
                    style = MaterialTheme.typography.button,
                )
            }
        }
        ColumnGap(24.dp)
        RaffleCodeList(list = model.codes)
        ColumnGap(16.dp)

        // Tapping anywhere in this centered row, text or icon, calls onHighValueCodesClicked.
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable { onHighValueCodesClicked() },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "高額当選番号を見る",
                color = Colors.Text.link,
                style = MaterialTheme.typography.subtitle2,
            )
            RowGap(4.dp)
            Image(
                painter = painterResource(2131231084),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
            )
        }
        ColumnGap(24.dp)
    }
    DescriptionImage(descriptionImage = model.descriptionImageFile)
}
