package app.charge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.image.ImageRes
import app.navigation.Colors
import app.ui.theme.TypographyHolder

/** The detail's tabs, as the list's rendering names them. */
typealias ClickTarget = UsageTab

/** The detail's list (DetailLazyColumnContent) with the cancel confirmation over it. */
@Composable
fun ChargeScreen(state: DorvaLinDetailState, onEvent: (DetailAction) -> Unit, onSelect: (ClickTarget) -> Unit, onRetry: (DialogType) -> Unit, onClose: (DialogType) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Colors.Background.secondary, RectangleShape),
        contentPadding = WindowInsets.navigationBars.asPaddingValues(),
        content = DetailLazyColumnContent(state, onEvent, onSelect),
    )
    // Confirming cancels the request; dismissing closes the dialog.
    if (state.dialog == DialogType.CancelConfirm) {
        CancelConfirmDialog(onConfirm = { onRetry(DialogType.Okay) }, onDismiss = { onClose(DialogType.Okay) })
    }
}

/** The detail as its route draws it: the list's rendering with the view model's handlers. */
@Composable
fun ChargeDetails(details: DorvaLinDetailState, onEvent: (DetailAction) -> Unit, onSelect: (ClickTarget) -> Unit, onConfirm: (DialogType) -> Unit, onDismiss: (DialogType) -> Unit) =
    DetailScreenLayout(details, onEvent, onSelect, onConfirm, onDismiss)

/** The list's header: the convenience-store picture. */
@Composable
fun LazyItemScope.DorvaLinDetailHeader() = CvsDetailComposables.stickyHeaderLambda(this)

/** Only one request at a time: this one has to be stopped before a new one. */
@Composable
fun LazyItemScope.CancelRequestNote() = CvsDetailComposables.chargeRequestNoticeLambda(this)

/** The store the slip is paid at. */
@Composable
fun PaymentGuideSummary(scope: LazyItemScope, state: DorvaLinDetailState) =
    Text(state.storeName, Modifier.fillMaxWidth().padding(horizontal = 24.dp), Colors.SecondaryColors.secondaryContainer, style = MaterialTheme.typography.titleSmall)

/** What the store asks for when the slip is paid. */
@Composable
fun PaymentGuideDetails(scope: LazyItemScope, state: DorvaLinDetailState) = with(NoteItemContent(state)) { scope.invoke() }

/** How to pay: the barcode and multi-copy tabs where the store has a barcode, else its picture. */
@Composable
fun ChargeContent(scope: LazyItemScope, state: DorvaLinDetailState, onSelect: (ClickTarget) -> Unit, onEvent: (DetailAction) -> Unit) {
    val barcodeImage = state.usageBarcodeImage
    if (barcodeImage != null) CvsTopUpContentHost(scope, state.selectedUsageTab, state.usageImage, barcodeImage, state.showBarcodeButtonUrl.orEmpty(), onSelect, onEvent)
    else NoteSection(state.showBarcodeButtonUrl, onEvent, scope, state.usageImage)
}

/** The payment barcode's button above the tabs, then the tabs. */
@Composable
fun ModeSelector(scope: LazyItemScope, selectedTab: ClickTarget, usageImage: ImageRes, usageBarcodeImage: ImageRes, showBarcodeButtonUrl: String?, onUsageTabSelected: (ClickTarget) -> Unit, onAction: (DetailAction) -> Unit) {
    if (!showBarcodeButtonUrl.isNullOrEmpty()) ShowBarcodeButton(showBarcodeButtonUrl, onAction)
    with(scope) { ModeSelector(selectedTab, usageImage, usageBarcodeImage, "", onUsageTabSelected) {} }
}

/** The cancel button, asking the detail to confirm the cancel. */
@Composable
fun CancelButton(onEvent: (DetailAction) -> Unit) = CancelButton(onClick = { SendEventAction(onEvent)() })

/** The payment barcode's button, opening [text]. */
@Composable
fun ShowBarcodeButton(text: String, onAction: (DetailAction) -> Unit) = ShowBarcodeButton(text = text, onClick = { SubmitEventAction(it, onAction)() })

/** The chip style for material3 typography: its small body text. */
fun TypographyHolder.chipTextStyle(typography: androidx.compose.material3.Typography): TextStyle = typography.bodySmall
