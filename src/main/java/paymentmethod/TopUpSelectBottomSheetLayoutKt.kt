/*
 * Shows a modal bottom sheet where the user picks one of four ways to add balance, laid out as a
 * two-column grid of tappable chips. `TopUpSelectSheet` wraps the caller's screen in
 * `ModalBottomSheetLayout` and fills the sheet with `TopUpSelectContent`. `TopUpSelectContent`
 * walks the shared `options` list in pairs and draws each entry with `OptionRow`. A tap goes from
 * the chip to a `when` on the entry, then to the matching callback. That callback first hides the
 * sheet and then calls the caller's handler. The caller owns the sheet state and the coroutine
 * scope, so opening the sheet happens outside this code.
 */
package paymentmethod

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.image.ImageRes
import app.navigation.Colors
import app.navigation.ColumnGap
import app.ui.theme.TypographyHolder
import androidx.compose.foundation.layout.navigationBarsPadding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The order here sets the grid layout. With `chunked(2)`, Credit and SevenBank form the first row
 * and Cvs and Receive the second.
 */
val options: ArrayList<PaymentMethod2> = arrayListOf(
    PaymentMethod2.Credit,
    PaymentMethod2.SevenBank,
    PaymentMethod2.Cvs,
    PaymentMethod2.Receive,
)

/**
 * 一覧内のチップ
 */
@Composable
fun OptionRow(
    modifier: Modifier,
    icon: ImageRes,
    label: String,
    subLabel: String?,
    onClick: () -> Unit,
) {
    // The modifier order matters. The outer 6dp padding leaves a gap between chips. The clip comes
    // before `clickable`, so the ripple stays inside the rounded corners. The final vertical
    // padding is inside the tappable area.
    Column(
        modifier = modifier
            .padding(6.dp)
            .background(Colors.ChipBackground, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = icon.painter(),
            contentDescription = null,
            modifier = Modifier.size(40.dp)
        )
        // This block fills the rest of the chip and centres its text vertically. When chips in a
        // row are stretched to equal height, a chip with only a label stays visually centred.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.overline,
            )
            // If `subLabel` is null, the second line is left out. The chip is still stretched to
            // its row partner's height by the parent Row's intrinsic sizing.
            if (subLabel != null) {
                Text(
                    text = subLabel,
                    style = TypographyHolder.chipTextStyle(MaterialTheme.typography),
                )
            }
        }
    }
}

/**
 * 支払い方法を選択するBottomSheet
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TopUpSelectSheet(
    scope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    onClickCreditTopUp: () -> Unit,
    onClickSevenTopUp: () -> Unit,
    onClickCvsTopUp: () -> Unit,
    onClickReward: () -> Unit,
    enabled: Boolean = false,
    content: @Composable () -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = {
            val m = if (enabled) {
                // The navigation bar inset is applied only when `enabled` is true, and `enabled`
                // defaults to false.
                Modifier.navigationBarsPadding()
            } else {
                Modifier
            }
            // Each option hides the sheet first and then runs its callback
            TopUpSelectContent(
                modifier = m,
                onCredit = {
                    scope.launch {
                        // `hide()` suspends until the sheet has finished closing, so the handler
                        // runs only after the sheet is gone. If `scope` is cancelled while hiding,
                        // the coroutine ends and the handler is not called. The other three
                        // options follow the same order.
                        modalBottomSheetState.hide()
                        onClickCreditTopUp()
                    }
                },
                onSevenBank = {
                    scope.launch {
                        modalBottomSheetState.hide()
                        onClickSevenTopUp()
                    }
                },
                onCvs = {
                    scope.launch {
                        modalBottomSheetState.hide()
                        onClickCvsTopUp()
                    }
                },
                onReceive = {
                    scope.launch {
                        modalBottomSheetState.hide()
                        onClickReward()
                    }
                },
            )
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 24.dp,
            topEnd = 24.dp,
        ),
        content = content,
    )
}

/**
 * 支払い方法選択肢一覧シートのコンテンツ
 */
@Composable
fun TopUpSelectContent(
    modifier: Modifier = Modifier,
    onCredit: () -> Unit,
    onSevenBank: () -> Unit,
    onCvs: () -> Unit,
    onReceive: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = "残高を増やす方法を選択",
            style = MaterialTheme.typography.subtitle1,
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Each pair becomes one Row. `IntrinsicSize.Min` makes the Row as tall as its tallest
        // chip, and `fillMaxSize` stretches both chips to that height. Each chip gets weight 1f,
        // so each takes half the width.
        options.chunked(2).forEach { pair ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
            ) {
                pair.forEach { entry ->
                    OptionRow(
                        Modifier
                            .weight(1f)
                            .fillMaxSize(),
                        icon = entry.icon,
                        label = entry.label,
                        subLabel = entry.subLabel,
                        onClick = {
                            when (entry) {
                                // Each entry is matched by identity to its own callback, so the
                                // list order affects only the layout and not which handler runs.
                                PaymentMethod2.Credit -> onCredit()
                                PaymentMethod2.Cvs -> onCvs()
                                PaymentMethod2.Receive -> onReceive()
                                PaymentMethod2.SevenBank -> onSevenBank()
                            }
                        }
                    )
                }
                // With an odd count, such as 3 entries giving chunks [2, 1], the last Row has one
                // chip. This weighted spacer keeps that chip at half width instead of full width.
                if (pair.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
        // Adds 32dp of space below the grid, matching the top spacer above the title.
        ColumnGap(32.dp)
    }
}
