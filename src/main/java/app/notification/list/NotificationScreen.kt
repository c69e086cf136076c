/*
 * Draws one notification tab. NotificationScreen picks the tab's error text, takes a ViewModel
 * keyed by the tab and renders NotificationContent from its state flow. It then binds the
 * navigator and initializes the ViewModel with the tab type. NotificationContent hands loading,
 * refresh and errors to showRefreshableContent, and draws an empty message, the list or a login
 * prompt from the data. User actions go out through NotificationEventListeners, and the list
 * reports its first visible index back the same way.
 */
package app.notification.list

import app.navigation.Colors
import app.navigation.ColumnGap
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.UiState
import app.navigation.showRefreshableContent
import app.navigation.bindVM
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.dialog.DialogPresets
import app.tabs.NotificationAction

@Composable
fun NotificationScreen(
    navigator: NavigationObserver<NotificationAction>,
    lazyListState: LazyListState,
    type: TabKind
) {
    // The when is an expression with no else, so a new TabKind value will not compile until it
    // gets its own text.
    val errorText = when (type) {
        TabKind.NEWS -> "ニュースを表示できません"
        TabKind.MESSAGE -> "メッセージを表示できません"
        TabKind.RECENT -> "お知らせを表示できません"
    }
    // One ViewModel instance per tab type
    val notificationViewModel = hiltViewModel<NotificationViewModel>(key = type.name)
    // collectAsState recomposes this screen on each new state emitted.
    NotificationContent(
        uiState = notificationViewModel.uiState.collectAsState().value,
        lazyListState = lazyListState,
        viewEventListeners = notificationViewModel.viewEventListeners,
        errorText = errorText,
    )
    navigator.bindVM(notificationViewModel)
    // Keyed on the ViewModel instance, so each tab's instance gets its own initialize call with
    // its type.
    OnceEffect(key = notificationViewModel) {
        notificationViewModel.initialize(type)
    }
}

@Composable
fun NotificationContent(
    uiState: UiState<NotificationUiState, NotificationItem>,
    lazyListState: LazyListState,
    viewEventListeners: NotificationEventListeners,
    errorText: String,
) {
    // Pull-to-refresh calls onRetry. On an error, the dialog uses the data-load preset only for
    // NWConnectionError and the server preset otherwise. Its confirm button calls
    // onNotificationSwiped and its dismiss calls onNotificationDismissed, both with that error.
    showRefreshableContent(
        uiState = uiState,
        onRefresh = viewEventListeners.onRetry,
        mainContent = {
            uiState.data?.let { state ->
                when (state) {
                    is NotificationUiState.Data -> {
                        // An empty list, which includes the converter's NoRecordsFound case, shows
                        // a centered message instead of the list.
                        if (state.notificationModels.isEmpty()) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Colors.LightColors.surface),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = "メッセージはありません",
                                    color = Colors.Text.secondary,
                                    style = MaterialTheme.typography.subtitle2
                                )
                            }
                        } else {
                            NotificationLazyolumn(
                                lazyListState = lazyListState,
                                uiState = state,
                                viewEventListeners = viewEventListeners
                            )
                        }
                        // The update dialog is shown over the list or empty message while the flag
                        // is set; its buttons go to the snackbar listeners.
                        if (state.isShowingSuggestAppUpdateDialog) {
                            AlertDialog(
                                DialogPresets.updateDialog,
                                { viewEventListeners.onSnackbarAction() },
                                { viewEventListeners.onSnackbarDismissed() }
                            )
                        }

                    }

                    NotificationUiState.NeedLogin -> {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Colors.LightColors.surface),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "メッセージを表示するにはログインが必要です",
                                color = Colors.Text.secondary,
                                style = MaterialTheme.typography.subtitle2
                            )
                            ColumnGap(16.dp)
                            // Modifier order matters: clip precedes background so the fill is
                            // rounded, and clickable precedes padding so the padded area is part
                            // of the touch target.
                            Text(
                                text = "会員登録・ログインへ",
                                modifier = Modifier
                                    .clip(RoundedCornerShape(24.dp))
                                    .background(Colors.SurfaceColors.surfaceHigh)
                                    .clickable {
                                        viewEventListeners.onLoginClick()
                                    }
                                    .padding(horizontal = 16.dp, vertical = 12.dp),
                                color = Colors.white,
                                style = MaterialTheme.typography.button
                            )
                        }
                    }
                }
            }
        },
        errorContent = { error ->
            AlertDialog(
                if (error == NotificationItem.NWConnectionError) DialogPresets.dataLoadErrorDialog else DialogPresets.serverErrorDialog,
                { viewEventListeners.onNotificationSwiped(error) },
                { viewEventListeners.onNotificationDismissed(error) }
            )
        },
        errorText = errorText,
    )
}

@Composable
private fun NotificationLazyolumn(
    lazyListState: LazyListState,
    uiState: NotificationUiState.Data,
    viewEventListeners: NotificationEventListeners,
) {
    // The test tag lets UI tests find the list.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.LightColors.surface)
            .testTag("MAIN_CONTENT"),
        state = lazyListState
    ) {
        NotificationLazyListContent(
            uiState = uiState,
            viewEventListeners = viewEventListeners
        )
    }
    // Keyed on lazyListState, so collection restarts if another state object is passed.
    // snapshotFlow emits only when the index changes: scrolling inside item 3 sends nothing, and
    // reaching item 4 sends 4.
    LaunchedEffect(lazyListState) {
        snapshotFlow {
            lazyListState.firstVisibleItemIndex
        }.collect { index ->
            viewEventListeners.onIndexChanged(index)
        }
    }
}
