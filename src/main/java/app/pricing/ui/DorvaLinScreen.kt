/*
 * Renders a top-up screen for a chosen CvsType with a Hilt view model behind it. DorvaLinScreen
 * gets the view model, collects its UiState and passes the state and the view model's actions to
 * ScreenContent. ScreenContent wraps everything in showTitledContent and wires each action
 * callback to a panel event. AddingCvsPanel stacks a scrolling list with a bottom panel. The list
 * ends with a spacer sized from the panel's measured height, so its last item can scroll clear of
 * the panel. A completion dialog is added whenever the state's showCompletion flag is set.
 */
package app.pricing.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showTitledContent
import app.navigation.VerticalSpacer
import app.navigation.bindVM
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import app.button.AppButton
import app.button.AppButtonSize
import app.button.AppButtonModel
import app.dialog.AlertDialog
import app.dialog.AppDialog
import app.dialog.LoadingScreen
import app.image.DrawableImageRes
import app.text.StringTexts
import norsaFen.SelectAction
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType

@Composable
fun DorvaLinScreen(navigator: NavigationObserver<SelectAction>) {
    // Composition fails with an IllegalStateException if no owner is present, rather than
    // continuing without a view model.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // Scoping to this owner means every recomposition gets the same view model instance back.
    val vm: DorvaLinScreenViewModel = hiltViewModel(viewModelStoreOwner)
    // This runs on every recomposition of DorvaLinScreen, not only once.
    navigator.bindVM(vm)
    // Each new emission of vm.state recomposes this function with the latest value.
    val vmState = vm.state.collectAsState()

    val screenState = vmState.value
    ScreenContent(screenState = screenState, actions = vm.actions)
}

@Composable
private fun ScreenContent(
    screenState: UiState<PriceInputState, CodeMessage>,
    actions: DorvaLinScreenState,
){
    // Loading, error and data handling are all driven by the single UiState passed here.
    showTitledContent(
        uiState = screenState,
        title = { Text(text = stringResource(R.string.top_up_cvs_screen_title)) },
        actions = {
            IconButton(onClick = actions.onConfirm) {
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        mainContent = {
            screenState.data?.let { data ->
                AddingCvsPanel(
                    data = data,
                    onAmountChange = actions.loadingIndicator,
                    onAmountSelect = actions.footerText,
                    onChangeCvsClick = actions.subtitleText,
                    onConfirmClick = actions.errorMessage,
                    onCompletionDismiss = actions.titleText,
                )
            }
            if (screenState.loading) {
                LoadingScreen(StringTexts.of("通信中です"))
            }
        },
        errorContent = { error ->
            AlertDialog(error, { actions.cvsInput() }, { actions.amountInput() })
        },
        onRetry = actions.submitButton,
    )
}

@Composable
private fun AddingCvsPanel(
    data: PriceInputState,
    onAmountChange: (String) -> Unit,
    onAmountSelect: (Int) -> Unit,
    onChangeCvsClick: () -> Unit,
    onConfirmClick: () -> Unit,
    onCompletionDismiss: () -> Unit,
){
    // Measured size of the bottom panel, so the list can leave room for it
    var bottomPanelSize by remember { mutableStateOf(Size.Zero) }
    val density = LocalDensity.current
    // The value is keyed on density, so a density change rebuilds the conversion; derivedStateOf
    // re-reads bottomPanelSize and turns pixels into dp, so a height of 300 px at density 2.0
    // gives 150.dp.
    val bottomPanelHeight = remember(density) {
        derivedStateOf { with(density) { bottomPanelSize.height.toDp() } }
    }

    // The Box overlays the bottom-aligned panel on top of the full-size list.
    Box(modifier = Modifier.fillMaxSize()) {

        // imePadding comes first in the chain, so the list shrinks to sit above the soft keyboard.
        LazyColumn(
            modifier = Modifier.imePadding().then(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp)
            ),
        ) {
            item {
                CVSRow(
                    cvs = data.cvsName,
                    cvsType = data.cvsType,
                    onChangeClick = onChangeCvsClick,
                )
            }
            item {
                TopUpAmountInput(
                    priceState = data,
                    onTextChange = onAmountChange,
                    onQuantityChange = onAmountSelect,
                )
            }
            item {
                // Reading .value here subscribes to the derived height. On the first frame the
                // height is 0 because the panel has not been measured yet.
                Spacer(modifier = Modifier.height(bottomPanelHeight.value))
            }
        }

        // The panel takes the keyboard and navigation-bar insets, is pinned to the bottom of the
        // Box, and records its size at the end of the chain into bottomPanelSize.
        Column(
            modifier = Modifier.imePadding().then(
                Modifier.navigationBarsPadding().then(
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                )
            )
                .background(Colors.background)
                .padding(24.dp)
                .onGloballyPositioned { bottomPanelSize = it.size.toSize() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The label text is resolved from the state during composition.
            Text(
                text = data.amountLabel.resolveComposable(),
                color = Colors.Text.tertiary,
                style = MaterialTheme.typography.subtitle2,
            )

            VerticalSpacer(16.dp)

            // The button is enabled only while data.isConfirmEnabled is true.
            AppButton.filled(
                Modifier.fillMaxWidth(),
                AppButtonModel("チャージ金額を決定", AppButtonSize.Large, onConfirmClick, data.isConfirmEnabled),
            )
        }
    }

    // The dialog sits outside the Box and is shown for as long as showCompletion stays true.
    if (data.showCompletion) {
        CompletionDialog(
            onDismiss = onCompletionDismiss,
        )
    }
}

@Composable
private fun CompletionDialog(
    onDismiss: () -> Unit,
) {
    // With dismissible set to false, the OK button's onDismiss is the dialog's only exit callback.
    AppDialog(
        image = DrawableImageRes(2131231192),
        title = "チャージリクエストしました\nコンビニで支払いください",
        message = "次の画面で支払方法を確認し、選択したコンビニチェーンでお支払いください。",
        trailingContent = {
            AppButton.filled(
                Modifier.fillMaxWidth(),
                AppButtonModel("OK", AppButtonSize.Large, onDismiss, true),
            )
        },
        dismissible = false,
    )
}

@Composable
private fun CVSRow(
    cvs: String,
    cvsType: CvsType,
    onChangeClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Colors.Border.primary, RoundedCornerShape(8))
            .padding(16.dp),

        horizontalArrangement = Arrangement.spacedBy(12.dp),

        verticalAlignment = Alignment.CenterVertically,

    ) {

        Image(
            painter = cvsType.imageRes.painter(),
            contentDescription = null,
            modifier = Modifier.size(80.dp),
        )

        // weight(1f) gives the name all the width left after the image, which pushes the change
        // label to the end of the row.
        Text(
            text = cvs,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = Colors.Text.secondary,
            style = MaterialTheme.typography.subtitle1,
        )

        // clip comes before background so the fill takes the rounded shape, and clickable comes
        // before padding so the padded area also responds to taps.
        Text(
            text = "変 更",
            modifier = Modifier
                .clip(RoundedCornerShape(52))
                .background(Colors.Fill.secondary)
                .clickable(onClick = onChangeClick)
                .padding(horizontal = 16.dp),
            color = Colors.Brand.secondary,
            style = MaterialTheme.typography.overline,
        )

    }

}
