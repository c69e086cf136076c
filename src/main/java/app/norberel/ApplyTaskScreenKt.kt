/*
 * Builds the card-application task screen from a Hilt view model whose UI state flow is collected
 * and drawn inside a bottom sheet host. `ApplyTaskScreen` wires the state, the view model's
 * callbacks and a refresh action into `ApplyTaskBottomSheet`. That function lets
 * `showTitledContent` pick between the main and error content. The main content is
 * `ApplyTaskContent`: a card image, one row per task, a next button and a stop button, plus a
 * stop-confirmation dialog when the state asks for one. The same refresh lambda serves as the
 * error retry and is also handed to `OnResumeEffect`.
 */
package app.norberel

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton as MaterialTextButton
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.AlertDialog as ErrorScreen
import app.dialog.LoadingScreen
import app.image.ImageRes
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.ui.PrimaryButton
import app.navigation.TextButton
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.text.StringTexts
import app.R
import app.topup.limit.OnResumeEffect
import kotlinx.coroutines.launch
import paymentmethod.TopUpSelectSheet

@Composable
fun ApplyTaskScreen(navigator: NavigationObserver<FlowState>) {
    val viewModel = hiltViewModel<ApplyTaskViewModel>()
    // Delegating through `collectAsState` makes this composable recompose with the latest
    // `UiState` each time the view model's flow emits.
    val applyTaskState by viewModel.uiStateFlow.collectAsState()
    // Refresh runs `resumeCoroutine` in `viewModelScope` on `dispatcherIO`, so the work runs on
    // that dispatcher and is not cancelled when this composable leaves composition. Each call
    // launches a new coroutine, so repeated retries can overlap.
    val refresh: () -> Unit = {
        viewModel.viewModelScope.launch(viewModel.dispatcherIO) {
            viewModel.resumeCoroutine()
        }
    }
    ApplyTaskBottomSheet(applyTaskState, viewModel.viewEventListeners, refresh)
    navigator.bindVM(viewModel)
    OnResumeEffect(viewModel, refresh)
}

@Composable
fun ApplyTaskBottomSheet(state: UiState<ApplyTaskState, ItemDetail>, callbacks: ApplyTaskCallbacks, onRetry: () -> Unit) {
    // The sheet starts hidden. `show()` is a suspend function, so `showSheet` launches it in a
    // scope tied to this composable; that coroutine is cancelled if the composable leaves
    // composition.
    val sheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    val showSheet: () -> Unit = { scope.launch { sheetState.show() } }

    TopUpSelectSheet(
        scope,
        sheetState,
        callbacks.onCancelClick,
        callbacks.onRetryClick,
        callbacks.onOpenTerms,
        callbacks.onConfirmClick,
        true,
    ) {
        showTitledContent(
            uiState = state,
            title = PrepaidDialogs.applyCardContent,
            actions = {
                IconButton(onClick = callbacks.onBackClick) {
                    PrepaidDialogs.resultContent()
                }
            },
            mainContent = {
                val data = state.data
                if (data != null) {
                    ApplyTaskContent(data, showSheet, callbacks)
                    // The stop-confirmation dialog appears only while `dialogState` equals
                    // `ConfirmCancel`. It is drawn in addition to the content rather than
                    // replacing it.
                    if (data.dialogState == ConfirmCancelType.ConfirmCancel) {
                        ApplyTaskTextButton(
                            callbacks.onOpenHelp,
                            callbacks.onOpenGuide
                        )
                    }
                    // The loading screen is emitted after the content and dialog, so it is laid
                    // over them while `state.loading` is true.
                    if (state.loading) {
                        LoadingScreen()
                    }
                }
            },
            errorContent = { error ->
                ErrorScreen(error, callbacks.onTodoClick, callbacks.onFeeClick)
            },
            onRetry = onRetry,
        )
    }
}

@Composable
fun ApplyTaskContent(state: ApplyTaskState, showSheet: () -> Unit, callbacks: ApplyTaskCallbacks) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top
    ) {
        // `FillWidth` scales the card image to the screen width and lets its height follow the
        // image's aspect ratio.
        Image(
            painter = state.cardImage.painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Spacer(modifier = Modifier.height(24.dp))
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            for (task in state.todoModels) {
                ApplyTaskInfoRow(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    icon = task.icon,
                    title = task.title,
                    isClickable = task.isClickable,
                    onClick = remember(task, showSheet, callbacks) { FeeAwareNextClick(task, showSheet, callbacks) }
                )
            }
        }
        Spacer(modifier = Modifier.height(48.dp))
        // The next button's label and enabled flag both come from the state. A disabled button
        // does not invoke `onNextClick`.
        PrimaryButton(
            text = AnnotatedString(state.nextButtonText),
            modifier = Modifier.padding(horizontal = 24.dp),
            enabled = state.isEnableNextButton,
            onClick = callbacks.onNextClick
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Transparent background with the secondary content colour, so it reads as a text-only
        // link under the primary button. The label is a fixed literal rather than coming from the
        // state.
        TextButton(
            modifier = Modifier.padding(horizontal = 24.dp),
            buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = Colors.SecondaryColors.secondary
            ),
            onClick = callbacks.onCloseClick,
            text = StringTexts.of("カードの申し込みを中止する")
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
fun ApplyTaskInfoRow(
    modifier: Modifier = Modifier,
    icon: ImageRes,
    title: String,
    isClickable: Boolean,
    onClick: () -> Unit
) {
    // The caller's modifier is applied first, so its 24dp horizontal padding sits outside the row.
    // The border is drawn before the final 16dp padding, so the border wraps the inner spacing.
    // With `isClickable` false, `clickable` is disabled and `onClick` is never called.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = isClickable, onClick = onClick)
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, Colors.SurfaceColors.surfaceHighest, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = icon.painter(),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = title,
            color = Colors.SurfaceColors.surfaceHigh,
            style = MaterialTheme.typography.titleMedium
        )
        // The weighted spacer takes all leftover width, pushing the chevron to the row's end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The chevron is shown only on clickable rows, matching whether taps are enabled.
        if (isClickable) {
            Image(
                painter = painterResource(R.drawable.baseline_chevron_right_24),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
fun ApplyTaskTextButton(onCancelClick: () -> Unit, onConfirmClick: () -> Unit) {
    // Tapping outside or pressing back triggers `onDismissRequest`, which runs `onConfirmClick`,
    // the same action as the dismiss button. The confirm button runs `onCancelClick`. At the call
    // site these parameters receive `onOpenHelp` and `onOpenGuide` respectively.
    AlertDialog(
        onDismissRequest = onConfirmClick,
        confirmButton = {
            MaterialTextButton(onClick = onCancelClick) {
                PrepaidDialogs.stopButtonContent(this)
            }
        },
        dismissButton = {
            MaterialTextButton(onClick = onConfirmClick) {
                PrepaidDialogs.cancelButtonContent(this)
            }
        },
        title = PrepaidDialogs.stopConfirmContent,
        text = PrepaidDialogs.deleteWarningContent,
    )
}
