/*
 * Renders the raffle winning screen. CongratsRoute gets the Hilt view model, binds it to the
 * navigator, collects its UiState and passes the state and callbacks to CongratsScaffold. The
 * scaffold shows either the prize content or an error dialog. Clicks and dialog confirmations go
 * back only through CongratsCallbacks, and the composables keep no state beyond the scroll
 * position.
 */
package app.raffles.congrats

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.dialog.AlertDialog
import app.dialog.DialogError
import app.navigation.Defaults
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showRetryableContent
import app.navigation.bindVM
import app.navigation.ColumnGap
import app.navigation.RowGap
import jp.co.lorrefen.kifutown.R
import app.navigation.Colors.SecondaryColors
import app.donation.toAmountString
import app.donation.amountUnitText

@Composable
fun CongratsRoute(navigator: NavigationObserver<CongratsAction>) {
    val viewModel = hiltViewModel<CongratsViewModel>()

    // The view model is itself a Navigator<CongratsAction>, which is why it can be passed to
    // bindVM on this navigator.
    navigator.bindVM(viewModel)

    val state by viewModel.uiState.collectAsState()

    CongratsScaffold(
        state = state,
        callbacks = viewModel.callbacks,
    )
}

/**
 * Takes plain state and callbacks instead of the view model, so it can render any values it is
 * given.
 */
@Composable
internal fun CongratsScaffold(
    state: UiState<RafflesCongratsExpensiveState, DialogError>,
    callbacks: CongratsCallbacks,
) {
    // The main lambda draws nothing when state.data is null. In the error dialog, confirm goes to
    // actionCallback, which navigates only for reset or restart errors, and dismiss goes to the
    // callback that does nothing.
    showRetryableContent(
        uiState = state,
        mainContent = {
            val data = state.data ?: return@showRetryableContent
            CongratsContent(data, callbacks)
        },
        errorContent = { error ->
            AlertDialog(
                model = error,
                onClickConfirm = callbacks.actionCallback,
                onDismiss = callbacks.noOpCallback,
            )
        },
        Defaults.emptyAction,
    )
}

@Composable
private fun CongratsContent(state: RafflesCongratsExpensiveState, callbacks: CongratsCallbacks) {
    val textStyles = MaterialTheme.typography
    // Style used only for the prize amount, built on each composition: 38sp text on a 44sp line
    // height.
    val amountTextStyle = TextStyle(
        fontSize = 38.sp,
        fontWeight = FontWeight.Normal,
        lineHeight = 44.sp,
    )

    // The whole screen scrolls vertically, so the long notices and the button stay reachable on
    // short displays.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Decorative header with no content description; FillWidth scales the height to keep the
        // image's aspect ratio across the full width.
        Image(
            painter = painterResource(id = R.drawable.ic_image_congrats),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(1f),
            contentScale = ContentScale.FillWidth,
        )
        ColumnGap(16.dp)
        // Adds 24dp side padding and centers each child, unlike the Start-aligned outer column.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "おめでとうございます！",
                color = SecondaryColors.secondaryContainer,
                style = textStyles.displaySmall,
            )
            ColumnGap(4.dp)
            // The amount aligns by its baseline, while the unit text has no baseline modifier and
            // so follows the row's Bottom alignment.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // Shows the integer the view model parsed from its navigation argument.
                Text(
                    text = state.amount.toAmountString(),
                    modifier = Modifier.alignByBaseline(),
                    color = SecondaryColors.secondaryContainer,
                    style = amountTextStyle,
                )
                RowGap(4.dp)
                Text(
                    text = amountUnitText(),
                    color = SecondaryColors.secondaryContainer,
                    style = MaterialTheme.typography.headlineLarge,
                )
            }
            ColumnGap(4.dp)
            Text(
                text = "獲得しました！",
                color = SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.displaySmall,
            )
            ColumnGap(24.dp)
            Text(
                text = "受取り方法はSAMPLECORPより\n別途メールでご案内いたします。",
                color = SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.titleSmall,
            )
            ColumnGap(24.dp)
            // Fixed notice text: no tax or threshold is computed here, so the amount above is
            // shown exactly as received.
            Text(
                text = "samplecorpからのメールにご返信いただけない場合は当選が無効となる場合があります。また、当選金額が50万円を超える場合、源泉徴収後の受取金額が表示されます。",
                color = SecondaryColors.onSecondaryContainer,
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
            ColumnGap(24.dp)
            // Full-width close button; tapping it calls upCallback, which emits CongratsAction.Up
            // from the view model.
            AppButton.filled(
                modifier = Modifier.fillMaxWidth(1f),
                appButtonModel = AppButtonModel(
                    text = "閉じる",
                    size = AppButtonSize.Large,
                    onClick = { callbacks.upCallback() },
                    states = true,
                ),
            )
            // Empty spacer sized by the navigation bar inset, so that at the end of the scroll the
            // button does not sit under the system bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}
