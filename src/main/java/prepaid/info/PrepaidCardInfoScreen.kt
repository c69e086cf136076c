/*
 * Renders the prepaid card detail screen. PrepaidCardInfoRoute gets the Hilt view model and
 * collects its UiState. It hands that state, together with the view model's actionHandler
 * callbacks, to PrepaidCardInfoScaffold. The scaffold fills a titled layout with the body, the
 * copy snackbar, the suspend or resume dialog and a loading overlay. PrepaidCardInfoBody stacks
 * the card sections as LazyColumn items separated by gaps and divider bands. User actions reach
 * the view model only through the PrepaidCardInfoCallbacks lambdas, and the only state these
 * composables keep themselves is the title's font size.
 */
package prepaid.info

import app.event.Event as AnalyticsEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.card.CardSuspendDialog
import app.dialog.AlertDialog
import app.dialog.LoadingScreen
import kotlinx.coroutines.launch
import app.navigation.Colors as AppColors
import app.navigation.CopyMessageSnackbar
import app.navigation.LazyListGap
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent

@Composable
internal fun PrepaidCardInfoRoute(navigator: NavigationObserver<PrepaidCardResult>) {
    val viewModel: PrepaidCardInfoViewModel = hiltViewModel()
    // Collecting the flow as Compose state makes the scaffold recompose whenever the view model
    // publishes a new UiState.
    val state by viewModel.state.collectAsState()

    PrepaidCardInfoScaffold(
        state = state,
        responseBody = viewModel.actionHandler
    )

    navigator.bindVM(viewModel)

    // Keyed on the view model. The card is fetched on the view model's IO dispatcher inside its
    // own scope, so the request belongs to the view model rather than to this composition, and the
    // screen-view analytics event is sent alongside.
    OnceEffect(viewModel) {
        viewModel.viewModelScope.launch(viewModel.dispatcherIO) {
            viewModel.getPrepaidCard()
        }
        // 分析イベント発火
        viewModel.eventLogger.sendEvent(AnalyticsEvent.SPrepaidcardInfo)
    }
}

@Composable
private fun PrepaidCardInfoScaffold(
    state: UiState<PrepaidCardInfoState, PrepaidCardErrorType>,
    responseBody: PrepaidCardInfoCallbacks
) {
    showTitledContent(
        uiState = state,
        title = {
            val defaultStyle = MaterialTheme.typography.h5
            var textStyle by remember { mutableStateOf(defaultStyle) }
            Text(
                text = state.data?.prepaidCardAttribute?.cardName ?: "",
                color = AppColors.Label.primary,
                fontSize = textStyle.fontSize,
                fontWeight = textStyle.fontWeight,
                lineHeight = textStyle.lineHeight,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                onTextLayout = { textLayoutResult ->
                    // 最終行が省略表示されたら文字サイズを縮める
                    if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
                        textStyle = textStyle.copy(fontSize = textStyle.fontSize * 0.9)
                    }
                }
            )
        },
        subtitle = {
            IconButton(onClick = responseBody.onCloseClicked) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        mainContent = {
            state.data?.run {
                // Because this sits inside state.data?.run, nothing here is drawn, not even the
                // loading overlay, until data is present.
                PrepaidCardInfoBody(
                    prepaidCardInfoState = this,
                    responseBody = responseBody
                )

                if (isShowSnackbar) {
                    CopyMessageSnackbar(onDismissSnackbar = responseBody.onDeleteClicked)
                }

                // At most one dialog is shown, chosen by dialogState. None draws nothing, and both
                // the Suspend and Resume dialogs share the same cancel callback.
                when (dialogState) {
                    CodeListEntry.None -> Unit
                    CodeListEntry.Suspend ->
                        CardSuspendDialog(
                            title = "カードの利用を一時停止しますか？",
                            subtitle = "このカードでの支払いを一時停止します。すぐに再開することができます。残高と履歴は消えません。",
                            confirmButtonText = "一時停止",
                            onClickCancel = responseBody.onCancelClicked,
                            onClickConfirm = responseBody.onResumeClicked
                        )
                    CodeListEntry.Resume ->
                        CardSuspendDialog(
                            title = "カードの利用を再開しますか？",
                            confirmButtonText = "利用再開",
                            onClickCancel = responseBody.onCancelClicked,
                            onClickConfirm = responseBody.onResumeClicked
                        )
                }
                // Drawn after the body, snackbar and dialog, and only while the state reports
                // loading.
                if (state.loading) LoadingScreen()
            }
        },
        errorContent = {
            AlertDialog(it, responseBody.showErrorDialog, responseBody.dismissErrorDialog)
        },
        onRetry = responseBody.onRetryClicked
    )
}

@Composable
private fun PrepaidCardInfoBody(
    prepaidCardInfoState: PrepaidCardInfoState,
    responseBody: PrepaidCardInfoCallbacks,
) {
    // ro is only a shorter alias for responseBody, passed to every section that needs callbacks.
    val ro = responseBody

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(AppColors.Base.background, RectangleShape)
    ) {
        // Nullの場合は表示しない
        prepaidCardInfoState.prepaidCardAttribute?.cardImage?.let {
            item { DrawableImageHeader(attribute = it) }
            LazyListGap(12.dp, Modifier)
        }
        // Every section below requires a non-null attribute; when it is null the list is empty
        // apart from a possible image header.
        prepaidCardInfoState.prepaidCardAttribute?.let { attribute ->
            val wModifier = Modifier.fillMaxSize().padding(
                horizontal = 16.dp
            )

            // A card with a code shows the code section followed by a 12dp gap; without a code a
            // placeholder takes its place with a larger 24dp gap.
            attribute.code?.let {
                item { CodeStateContent(modifier = wModifier, code = it, responseBody = ro) }
                LazyListGap(12.dp, Modifier)
            } ?: run {
                item { PlaceholderContent(modifier = wModifier) }
                LazyListGap(24.dp, Modifier)
            }

            // The tutorial block and its gap appear only when the state flag is set.
            if (prepaidCardInfoState.isShowPrepaidCardTutorial) {
                item {
                    TutorialContent(ro)
                }
                LazyListGap(24.dp, Modifier)
            }

            // 区切り線
            LazyListGap(8.dp, Modifier.fillMaxWidth().background(AppColors.Base.divider, RectangleShape))
            LazyListGap(16.dp, Modifier)
            item {
                DetailsContent(modifier = wModifier)
            }
            LazyListGap(16.dp, Modifier)
            item {
                // Receives the whole state as well as the attribute, so it can read flags beyond
                // the attribute.
                AttributeContent(
                    attribute = attribute,
                    state = prepaidCardInfoState,
                    responseBody = ro
                )
            }
            // 区切り線
            LazyListGap(8.dp, Modifier.fillMaxWidth().background(AppColors.Base.divider, RectangleShape))
            LazyListGap(16.dp, Modifier)
            item {
                ActionsContent(modifier = wModifier)
            }
            LazyListGap(12.dp, Modifier)
            item {
                ChargeContent(
                    modifier = wModifier,
                    attribute = attribute,
                    responseBody = ro
                )
            }

            // suspendAbleがfalseのときは表示しない
            if (attribute.isSuspendable) {
                LazyListGap(16.dp, Modifier)
                item { SuspendSwitchHeader(modifier = wModifier) }
                item { Spacer(modifier = Modifier.height(12.dp)) }
                item {
                    SuspendSwitchContent(
                        modifier = wModifier,
                        responseBody = ro,
                        suspended = attribute.isSuspended
                    )
                }
            }
            LazyListGap(24.dp, Modifier)
            // A closing 24dp divider band, then a spacer sized to the navigation bar insets so the
            // last item is not covered by the system navigation bar.
            LazyListGap(24.dp, Modifier.fillMaxWidth().background(AppColors.Base.divider, RectangleShape))
            item {
                Spacer(modifier = Modifier.fillMaxWidth().navigationBarsPadding())
            }
        }
    }
}
