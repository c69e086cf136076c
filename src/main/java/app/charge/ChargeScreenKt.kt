/*
 * Renders the detail screen for a convenience-store charge request with Jetpack Compose.
 * ChargeScreen gets a Hilt view model, binds it to the navigator, collects its state flow and
 * passes that state and the model's action callbacks to ChargeContent. ChargeContent wraps
 * everything in a titled scaffold with loading and error handling. When data is present,
 * ChargeDetails builds a lazy list of the amount section, an optional barcode button, the
 * payment-method content and the cancel button. The confirmation dialog shows only while the
 * state's dialog field is CancelConfirm, so opening and closing it both go through callbacks that
 * must change that state.
 */
package app.charge

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.ColumnGap
import app.navigation.RowGap
import app.navigation.LazyItemGap
import app.navigation.Colors
import androidx.compose.foundation.Image
import androidx.compose.material.Button
import app.navigation.NavigationObserver
import app.navigation.TabButton
import app.navigation.TabItem
import app.navigation.UiState
import app.navigation.showTitledContent
import app.navigation.bindVM
import app.navigation.TextButton as AppTextButton
import app.dialog.AlertDialog
import app.dialog.LoadingScreen
import app.image.DrawableImageRes
import app.image.ImageRes
import app.text.StringTexts

// Composable for users to confirm cancellation of a top-up request.
@Composable
fun CancelConfirmDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Tapping outside the dialog or pressing back calls onDismiss, which is the same path as the
    // 戻る (back) text.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(24.dp),
        ) {
            Text(text = "チャージリクエストを中止しますか？", style = MaterialTheme.typography.h6)
            ColumnGap(18.dp)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                // Plain clickable texts act as the two choices. End arrangement with a 24dp gap
                // puts 戻る (back) left of 中止 (stop), against the right edge.
                Text(
                    text = "戻る",
                    modifier = Modifier.clickable { onDismiss() },
                    style = MaterialTheme.typography.subtitle1,
                )
                RowGap(24.dp)
                Text(
                    text = "中止",
                    modifier = Modifier.clickable { onConfirm() },
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        }
    }
}


// Top-up Convenience Store Details Screen.
@Composable
fun ChargeScreen(navigator: NavigationObserver<DorvaLinEvent>) {
    val viewModel: DorvaLinDetailViewModel = hiltViewModel()
    // bindVM is called in the composable body, so it runs again on each recomposition of
    // ChargeScreen.
    navigator.bindVM(viewModel)
    // Each value emitted by the state flow recomposes ChargeContent with the new UiState.
    val state by viewModel.state.collectAsState()
    ChargeContent(state, viewModel.actions)
}

// Displays details for a convenience store top-up.
@Composable
fun ChargeContent(
    state: UiState<DorvaLinDetailState, DorvaLinError>,
    callbacks: DorvaLinDetailCallbacks,
) {
    // mainContent checks data and loading separately rather than choosing one. While reloading
    // with earlier data, the details stay on screen and LoadingScreen is drawn on top of them.
    showTitledContent(
        uiState = state,
        title = CvsDetailComposables.convenienceTitleLambda,
        actions = {
            IconButton(onClick = callbacks.retryHandler) {
                // The content description is null, so accessibility services announce no label for
                // this icon.
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        mainContent = {
            val data = state.data
            if (data != null) {
                // Every handler is taken from the callbacks object, so the detail composables
                // never reach the view model directly.
                ChargeDetails(
                    details = data,
                    onEvent = callbacks.openUriHandler,
                    onSelect = callbacks.tabSelectHandler,
                    onConfirm = callbacks.cancelHandler,
                    onDismiss = callbacks.dismissHandler,
                )
            }

            if (state.loading) {
                LoadingScreen(text = StringTexts.of("通信中です"))
            }
        },
        errorContent = {
            AlertDialog(it, callbacks.errorHandler, callbacks.errorHandler)
        },
        onRetry = callbacks.reloadHandler,
    )
}

// Display a single information line.
@Composable
fun InfoRow(row: DorvaLinInfoRow) {
    // The title sits on the left and the value fills the remaining width, end-aligned. Values
    // therefore line up on the right edge whatever the title length.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = row.title,
            color = Colors.Text.secondary,
            style = MaterialTheme.typography.body2,
        )
        RowGap(8.dp)
        Text(
            text = row.text,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Text.secondary,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body2,
        )
    }
}

// Button that asks to stop the charge request.
@Composable
fun CancelButton(onClick: (DialogType) -> Unit) {
    // The button does not show the dialog itself. It only reports DialogType.CancelConfirm, and
    // the dialog appears once the caller's state carries that type.
    Button(
        modifier = Modifier.border(1.dp, Colors.Border.primary, RoundedCornerShape(24.dp)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Colors.surface,
            contentColor = Colors.Text.primary,
        ),
        onClick = { onClick(DialogType.CancelConfirm) },
    ) { Text("チャージリクエストを中止する") }
}

// Button to select a barcode or multi-copy mode.
@Composable
fun LazyItemScope.ModeSelector(
    state: UsageTab,
    multiCopyImage: ImageRes,
    barcodeImage: ImageRes,
    storeName: String,
    onSelectTab: (UsageTab) -> Unit,
    onChargeAmountCopied: (String) -> Unit,
) {
    // Each block is remembered keyed on its image, so a new image builds a new block.
    // movableContentOf keeps the composed block and its state when it is called from a different
    // place while the key is unchanged.
    val multiCopyContent = remember(multiCopyImage) {
        movableContentOf {
            Image(multiCopyImage.painter(), null)
        }
    }
    val barcodeContent = remember(barcodeImage) {
        movableContentOf {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // fillParentMaxWidth comes from LazyItemScope, which is why this function needs
                // that receiver.
                Image(barcodeImage.painter(), null, modifier = Modifier.fillParentMaxWidth())
                Text(
                    text = storeName,
                    modifier = Modifier.clickable { onChargeAmountCopied(storeName) },
                )
            }
        }
    }
    // The selected flags come from comparing against the current tab. For example, with state
    // Barcode, barcodeTab is selected and multiCopyTab is not.
    val barcodeTab = TabItem("バーコード", state == UsageTab.Barcode, barcodeImage)
    val multiCopyTab = TabItem("マルチコピー", state == UsageTab.MultiCopy, multiCopyImage)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Only the barcode tab receives the extra drawable argument. Both taps just report the
        // tab, and the highlight changes only when a new state is passed back in.
        TabButton(barcodeTab, { onSelectTab(UsageTab.Barcode) }, DrawableImageRes(2131231182))
        TabButton(multiCopyTab, { onSelectTab(UsageTab.MultiCopy) })
    }
    LazyItemGap(16.dp)

    // Any UsageTab other than MultiCopy or Barcode draws nothing below the tabs.
    when (state) {
        UsageTab.MultiCopy -> multiCopyContent()
        UsageTab.Barcode -> barcodeContent()
        else -> {}
    }
}

// Scrollable detail list with the cancel confirmation dialog on top.
@Composable
fun ChargeDetails(
    details: DorvaLinDetailState,
    onRetry: (DialogType) -> Unit,
    onReload: (String) -> Unit,
    onError: (DorvaLinDetailState) -> Unit,
    onClose: (DorvaLinDetailState) -> Unit,
    onSelectTab: (UsageTab) -> Unit,
) {
    // contentPadding from the navigation-bar insets lets the list scroll its last item, the cancel
    // button, clear of the system navigation bar.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.secondary, RectangleShape),
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
    ) {
        item {
            ChargeAmountSection(state = details)
        }
        item {
            // When showBarcodeButtonUrl is null, this item is still emitted but stays empty.
            // Otherwise the URL is what gets forwarded to onReload on tap.
            details.showBarcodeButtonUrl?.let { ShowBarcodeButton(text = it, onClick = onReload) }
        }
        item {
            // How to pay at the store: the barcode and multi-copy tabs, or the store's usage picture.
            with(DetailContent(details, onSelectTab, {})) { invoke() }
        }
        item {
            CancelButton(onClick = onRetry)
        }
    }

    // Only CancelConfirm shows a dialog; None and any other value draw nothing. Because the dialog
    // depends only on state, it stays open until a handler changes dialog.
    val dialog = details.dialog
    if (dialog == DialogType.CancelConfirm) {
        // Confirm passes the current details to onError and dismiss passes them to onClose, so
        // each handler receives the full state it acted on.
        CancelConfirmDialog(
            onConfirm = { onError(details) },
            onDismiss = { onClose(details) },
        )
    } else if (dialog == DialogType.None) {
        Unit
    }
}

// Button that opens the payment barcode for the given code.
@Composable
fun ShowBarcodeButton(text: String, onClick: (String) -> Unit) {
    // The label is fixed. The text parameter is only the value handed to onClick, for example the
    // barcode URL from ChargeDetails.
    AppTextButton(
        text = StringTexts.of("支払い用バーコードを表示"),
        buttonColors = ButtonDefaults.textButtonColors(),
        modifier = Modifier.padding(horizontal = 24.dp),
        onClick = { onClick(text) },
    )
}

// Charge amount header followed by the information rows and the guide text.
@Composable
fun ChargeAmountSection(state: DorvaLinDetailState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.surface, RectangleShape),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(text = "チャージ金額", style = MaterialTheme.typography.subtitle2)
            // alignByBaseline on both texts puts the 24sp amount and the smaller 円 suffix on one
            // baseline instead of aligning their tops.
            Row(modifier = Modifier.wrapContentWidth()) {
                Text(
                    text = state.amount,
                    modifier = Modifier.alignByBaseline(),
                    style = TextStyle(
                        color = Colors.Text.primary,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Light,
                        lineHeight = 28.sp,
                    ),
                )
                Text(
                    text = "円",
                    modifier = Modifier.alignByBaseline(),
                    style = MaterialTheme.typography.subtitle1,
                )
            }
        }
        ColumnGap(8.dp)
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
        )
        ColumnGap(12.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Rows are drawn in list order with 12dp spacing between them. An empty list leaves
            // only the surrounding gaps.
            state.dorvaLinInfoRows.forEach {
                InfoRow(row = it)
            }
        }
        ColumnGap(16.dp)
        // Copying expireText to a local allows the null check to smart-cast. When it is null, both
        // the alert text and its trailing 16dp gap are skipped.
        val guideText = state.expireText
        if (guideText != null) {
            Text(
                text = guideText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = Colors.Text.alert,
                style = MaterialTheme.typography.caption,
            )
            ColumnGap(16.dp)
        }
    }
}
