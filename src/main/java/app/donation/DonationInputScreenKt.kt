/*
 * Renders the donation amount input screen. DonationInputScreen collects state from a Hilt view
 * model and hands it, with the view model's listener, to DonationInputContent. That content wraps
 * the retryable form in a modal bottom sheet. The form shows the balance, an amount field, preset
 * amounts and a description in a scrolling column, with a button laid over its bottom edge whose
 * measured height pads the column's end. Pressing the button only passes the current state to a
 * callback; the sheet here is opened only when state.data's currentBottomSheet becomes Confirm.
 */
package app.donation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.Colors
import app.navigation.ColumnGap
import app.navigation.NavigationObserver
import app.navigation.TextButtonDefaultColors
import app.navigation.showRetryableContent
import app.navigation.UiState
import app.navigation.bindVM
import kotlinx.coroutines.launch
import app.text.StringTexts

/**
 * Builds one centred line in body2 in which only the formatted balance (h6) and the currency unit
 * (subtitle2) are restyled; a balance of 1200 reads as the label, toAmountString's text for 1200,
 * localeCurrencyUnit, then the closing です。.
 */
@Composable
private fun showRemainingBalance(balance: Int) {
    val balanceStr = balance.toAmountString()
    val st = MaterialTheme.typography
    Text(
        buildAnnotatedString {
            append("現在の残高")
            // toSpanStyle keeps only the character-level parts of the typography style, so
            // alignment still comes from the Text call's textAlign.
            withStyle(st.h6.toSpanStyle()) {
                append(balanceStr)
            }
            withStyle(st.subtitle2.toSpanStyle()) {
                append(localeCurrencyUnit)
            }
            append("です。")
        },
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = st.body2
    )
}

/**
 * Collecting uiState makes each new state recompose the content, and the navigation observer is
 * bound to the same view model whose listener drives the content.
 */
@Composable
internal fun DonationInputScreen(
    navigationObserver: NavigationObserver<DonationEvent>
) {
    // hiltViewModel returns the instance held by the current ViewModelStoreOwner, so
    // recompositions reuse one view model rather than creating new ones.
    val vm = hiltViewModel<DonationInputViewModel>()
    val state by vm.uiState.collectAsState()

    navigationObserver.bindVM(vm)

    DonationInputContent(state, vm.viewEventListener)
}

/**
 * Takes the whole UiState, not just its data, because showRetryableContent receives all of it
 * along with the form, a sheet builder and the error sheet callback.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DonationInputContent(
    state: UiState<DonationInputState, DonationErrorCode>,
    eventContract: DonationInputCallbacks
) {
    // Starts hidden; within this code it is shown only by the LaunchedEffect below, never directly
    // by the form's button.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val coroutineScope = rememberCoroutineScope()

    fun showBottomSheet() = coroutineScope.launch { bottomSheetState.show() }

    ModalBottomSheetLayout(
        sheetContent = {
            state.data?.inputAmount?.let { amount ->
                ConfirmSheet(
                    coroutineScope,
                    amount,
                    bottomSheetState,
                    eventContract.onClickDonationConfirmBottomSheetButton
                )
            } ?: Spacer(Modifier.height(1.dp)) // placeholder while there is no amount to confirm
        },
        sheetState = bottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    ) {
        showRetryableContent(
            state,
            {
                donationInputContent(state, eventContract)
            },
            {
                // DonationSheetContent(eventContract) returns a function, which is called here
                // with the value showRetryableContent passes to this lambda.
                DonationSheetContent(eventContract)(it)
            },
            eventContract.errorSheet
        )
    }

    // Reruns only when currentBottomSheet changes: None to Confirm shows the sheet, Confirm back
    // to None hides it, and a missing data also hides it. Both animations run in the remembered
    // scope, so restarting this effect for a new key does not cancel one already started.
    LaunchedEffect(state.data?.currentBottomSheet) {
        when (state.data?.currentBottomSheet) {
            is ConfirmState.Confirm -> showBottomSheet()

            ConfirmState.None, null -> coroutineScope.launch { bottomSheetState.hide() }
        }
    }
}

/**
 * The button's measured height flows back through sizeHolder into the spacer at the column's end,
 * so the last lines can scroll clear of the button.
 */
@Composable
private fun DonationInputForm(
    state: DonationInputState,
    onInputChanged: (String) -> Unit,
    onAmountSelected: (Int) -> Unit,
    onBottomSheetChange: (DonationInputState) -> Unit,
) {
    // Holds the button's size in pixels; it is Size.Zero until the first layout, so the end spacer
    // is 0dp on the first frame.
    val sizeHolder = remember { mutableStateOf(Size.Zero) }
    val localDensity = LocalDensity.current
    // Room at the end of the scrolling content for the button laid over it
    val bottomSpacerHeight by remember(localDensity) {
        // derivedStateOf reads sizeHolder, so readers update when the button is measured. remember
        // is keyed on density so the pixel-to-dp conversion is redone when density changes, e.g. a
        // 168px tall button at density 3 gives 56dp.
        derivedStateOf {
            with(localDensity) { sizeHolder.value.height.toDp() }
        }
    }
    Box(Modifier.fillMaxSize()) {
        // imePadding lifts the scrolling area above the soft keyboard, and the button applies the
        // same inset, so both stay visible while an amount is typed.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding()
        ) {
            // A null contentDescription makes accessibility services treat the image as
            // decorative.
            Image(
                painter = state.image.painter(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            ColumnGap(24.dp)
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                Text(
                    "支援する金額（税込）を入力する",
                    style = MaterialTheme.typography.button
                )
            }
            ColumnGap(24.dp)
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                showRemainingBalance(state.balance)
            }
            ColumnGap(12.dp)
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                // Each edit is passed on as raw text through onInputChanged; the field only shows
                // the state's amount and error message.
                AmountInputField(state.inputAmount, state.errorMessage, onInputChanged)
            }
            ColumnGap(12.dp)
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                // A preset is passed on as an Int; through donationInputForm it is added to the
                // current amount, e.g. 1000 typed plus a 500 preset sends "1500".
                AmountList(state.presetAmounts, onAmountSelected)
            }
            ColumnGap(8.dp)
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                Text(
                    state.description,
                    color = Colors.Text.secondary,
                    style = MaterialTheme.typography.caption
                )
            }
            ColumnGap(bottomSpacerHeight)
            // navigationBarsPadding on an empty spacer turns the navigation bar inset into height,
            // so the content's end clears the same bar the button avoids.
            Spacer(Modifier.navigationBarsPadding())
        }
        // The button gets state.isValid, its click hands the current state to onBottomSheetChange,
        // and the remembered lambda stores its size in sizeHolder; remember keeps one lambda
        // instance across recompositions.
        TextButtonDefaultColors(
            StringTexts.of("支援する"),
            Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .imePadding()
                .padding(bottom = 24.dp)
                .padding(horizontal = 24.dp),
            state.isValid,
            { onBottomSheetChange(state) },
            remember { { coordinates: androidx.compose.ui.layout.LayoutCoordinates -> sizeHolder.value = coordinates.size.toSize() } }
        )
    }
}

/** The input screen's errors, as its content (DonationInputContent.kt) names them. */
typealias DonationInputError = DonationErrorCode

/**
 * The input form for the screen's content (DonationInputContent.kt): a preset amount adds to the typed
 * one, as the view model's addInputAmount does, and the form's button confirms the amount. The limit
 * callback is not called.
 */
@Composable
internal fun donationInputForm(
    state: DonationInputState,
    onInputChanged: (String) -> Unit,
    onConfirm: (DonationInputState) -> Unit,
    onLimit: (DonationInputState) -> Unit,
) = DonationInputForm(state, onInputChanged, { onInputChanged((state.inputAmount + it).toString()) }, onConfirm)
