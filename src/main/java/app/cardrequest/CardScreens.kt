/*
 * Builds the confirmation screen for a card application. CreateCardScreen gets a
 * ConfirmApplyViewModel from Hilt, collects its UI state and passes that state with the view
 * model's event listeners to CreateCardState. CreateCardState fills the slots of
 * showTitledContent: a title, a back button, the main content, an error dialog and a retry
 * callback. CreateCardDetails lays out the notice, the customer details chosen by the application
 * subtype, the selected card drawn by CardTypeButton, a warning and the submit button. Every user
 * action is sent to a ConfirmApplyActions callback rather than handled here.
 */
package app.cardrequest

import app.image.ImageRes
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.ui.PrimaryButton
import androidx.compose.ui.text.AnnotatedString
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.dialog.AlertDialog
import app.cardrequest.CardApplicationInfo.Lite
import app.cardrequest.CardApplicationInfo.Plus
import app.dialog.LoadingScreen
import app.navigation.emitNavigateAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Draws a bordered card panel with the card image, title, details and fee. The panel itself has no
 * click handling.
 */
@Composable
fun CardTypeButton(
    painter: ImageRes,
    title: String,
    details: String,
    fee: Int
) {
    // Clip and border use the same 8dp rounded shape, so the image's corners are cut to match the
    // border's curve.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, Colors.SurfaceColors.surfaceHighest, RoundedCornerShape(8.dp))
    ) {
        // FillWidth scales the image to the panel width and keeps its aspect ratio, so the image
        // height follows its proportions. The image is decorative, so contentDescription is null.
        Image(
            painter = painter.painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title,
                color = Colors.SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.h5
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                details,
                color = Colors.SecondaryColors.secondary,
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.height(16.dp))
            // All three texts align by their first baseline, so the label, the large fee number
            // and the currency sign sit on one line even though their type sizes differ.
            Row {
                Text(
                    modifier = Modifier
                        .alignBy(FirstBaseline),
                    text = "発行手数料",
                    color = Colors.SecondaryColors.secondary,
                    style = MaterialTheme.typography.body2
                )
                Spacer(modifier = Modifier.width(4.dp))
                // "%,d" inserts grouping separators for the default locale, so a fee of 1500 is
                // shown as "1,500".
                Text(
                    modifier = Modifier
                        .alignBy(FirstBaseline),
                    text = "%,d".format(fee),
                    color = Colors.SecondaryColors.secondary,
                    style = MaterialTheme.typography.h4
                )
                Spacer(modifier = Modifier.width(1.dp))
                Text(
                    modifier = Modifier
                        .alignBy(FirstBaseline),
                    text = "円",
                    color = Colors.SecondaryColors.secondary,
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}


@Composable
fun CreateCardScreen(navigator: NavigationObserver<ApplyAction>) {
    // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so
    // recompositions reuse the same view model and its state.
    val vm = hiltViewModel<ConfirmApplyViewModel>()
    // collectAsState triggers a recomposition on each new emission. Reading .value here passes a
    // plain snapshot down the tree.
    val uiState = vm.uiStateFlow.collectAsState().value
    CreateCardState(uiState, vm.viewEventListeners)
    navigator.bindVM(vm)

}

@Composable
fun CreateCardState(uiState: UiState<CardApplicationInfo, ConfirmApplyError>, actions: ConfirmApplyActions) {
    showTitledContent(
        uiState = uiState,
        title = {
            if (uiState.data != null) {
                Text(
                    "お申し込み内容を確認",
                    color = Colors.SecondaryColors.secondaryContainer,
                    style = MaterialTheme.typography.h5
                )
            }
        },
        actions = {
            IconButton(onClick = actions.navigateBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        mainContent = {
            val content = uiState.data
            if (content != null) {
                CreateCardDetails(
                    eventData = content,
                    actions = actions
                )
                // While loading, the loading screen is drawn alongside the details rather than in
                // place of them, so the data that is already loaded stays composed.
                if (uiState.loading) {
                    LoadingScreen()
                }
            }
        },
        errorContent = { error ->
            AlertDialog(error, actions.onDialogConfirm, actions.showError)
        },
        onRetry = actions.onRetry
    )
}

@Composable
fun CreateCardDetails(
    eventData: CardApplicationInfo,
    actions: ConfirmApplyActions
) {
    // Padding is applied after verticalScroll, so it scrolls with the content.
    // navigationBarsPadding adds the system navigation bar inset, which keeps the final button
    // clear of that bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
            .navigationBarsPadding()
    ) {
        Text(
            eventData.notice,
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.body2
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            "お客さま情報",
            color = Colors.SecondaryColors.secondary,
            style = MaterialTheme.typography.subtitle1
        )
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Colors.SurfaceColors.surfaceHighest, RoundedCornerShape(8.dp))
                .padding(24.dp)
        ) {
            // customer info layout depends on the application type
            if (eventData is Lite) {
                // If eventData is neither Lite nor Plus, no customer rows are shown and only the
                // edit button appears in this box.
                ApplyStep(eventData)
            } else if (eventData is Plus) {
                PersonalInfoStep(eventData)
            }
            Spacer(modifier = Modifier.height(16.dp))
            // Shown with an edit icon, but it calls onClickCancel, so how editing is handled is up
            // to the action implementation.
            Button(
                onClick = actions.onClickCancel,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Colors.SurfaceColors.surfaceLow)
            ) {
                Icon(Icons.Filled.Edit, contentDescription = null)
                PreviewSamples.Secondary(this)
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            "申し込むカード",
            color = Colors.SecondaryColors.secondary,
            style = MaterialTheme.typography.subtitle1
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The card label is used as the panel title and the card name as its detail line.
        CardTypeButton(
            eventData.cardImage,
            eventData.cardLabel,
            eventData.cardName,
            eventData.fee
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Warns in the error color that the entered details cannot be changed after applying,
        // placed just above the submit button.
        Text(
            "申し込み後は入力した内容を変更できません",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.SecondaryColors.error,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Submitting the application is delegated to onClickNext.
        PrimaryButton(
            text = AnnotatedString("申し込む"),
            onClick = actions.onClickNext
        )
    }
}
