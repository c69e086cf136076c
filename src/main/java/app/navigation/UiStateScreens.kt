/*
 * Wraps screen content in composables that pick between the caller's content, a loading spinner
 * and a full-screen retry panel, based on a UiState's data, loading and exception fields. Each
 * wrapper remembers its own WalletState. That state moves from Init to Retry when an exception
 * first appears, and to Success once data is non-null. The retry panel shows only while the state
 * is Retry, data is null and loading is false. The refreshable variants put the content in
 * SwipeRefresh and use onRefresh both for a pull and for the retry button. The Scaffold-based
 * wrappers clear focus when a tap reaches their outer box.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * Calls errorContent on every composition while an exception is present. The caller's errorText
 * panel appears only after an error has been seen and the data is still missing with no load
 * running.
 */
@Composable
fun <T, E> showRefreshableContent(
    uiState: UiState<T, E>,
    onRefresh: () -> Unit,
    mainContent: @Composable () -> Unit,
    errorContent: @Composable (E) -> Unit,
    errorText: String
) {
    // エラー表示後にデータが無いままなら再試行画面に切り替えるための状態
    var wasRetrying by remember { mutableStateOf(WalletState.Init) }

    uiState.exception?.let {
        errorContent(it)
        // Retry is entered only from Init, so once data has arrived a later failed refresh still
        // runs errorContent but never brings the panel back for this remembered state.
        if(wasRetrying == WalletState.Init){
            wasRetrying = WalletState.Retry
        }
    }

    val state = rememberSwipeRefreshState(
        isRefreshing = uiState.loading
    )
    // The empty indicator lambda draws nothing during a pull, while the refreshing flag still
    // follows uiState.loading.
    SwipeRefresh(
        state = state,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
        indicator = { _, _ -> },
        content = mainContent
    )
    // Example: the first load fails (exception set, data null, loading false), so the state
    // becomes Retry and the panel shows. Tapping retry sets loading to true, which hides the
    // panel. A load that returns data then moves the state to Success.
    if (wasRetrying == WalletState.Retry && (uiState.data == null && uiState.loading == false)) {
        showErrorMessage(
            errorText = errorText,
            onRetry = onRefresh
        )
    } else if (uiState.data != null) {
        wasRetrying = WalletState.Success
    }
}

/**
 * Centered full-screen panel with the caller's message and a button that calls onRetry; its
 * background fill hides anything drawn beneath it.
 */
@Composable
fun showErrorMessage(errorText: String, onRetry: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize().background(Colors.BaseColors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = errorText,
                color = Colors.SecondaryColors.tertiary,
                style = MaterialTheme.typography.subtitle2
            )
            ColumnGap(16.dp)
            Button(
                onClick = { onRetry() },
                modifier = Modifier,
                shape = RoundedCornerShape(24.dp),
                colors = defaultButtonColors()
            ) {
                Text("再試行")
            }
        }
    }
}

/**
 * Wrapper without pull-to-refresh: a centered spinner stands in for the content during a load that
 * has no data and no error yet.
 */
@Composable
fun <T, E> showRetryableContent(
    uiState: UiState<T, E>,
    mainContent: @Composable () -> Unit,
    errorContent: @Composable (E) -> Unit,
    onRetry: () -> Unit
) {
    var wasRetrying by remember { mutableStateOf(WalletState.Init) }
    val focusManager = LocalFocusManager.current
    val rippleState = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .clickable(rippleState, indication = null) {
                focusManager.clearFocus()
            }
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            topBar = {}
        ) {
            uiState.exception?.let {
                errorContent(it)
                if (wasRetrying == WalletState.Init) {
                    wasRetrying = WalletState.Retry
                }
            }
            if (wasRetrying == WalletState.Retry && (uiState.data == null && uiState.loading == false)) {
                showRetryButton(onRetry)
            } else if (uiState.data == null && uiState.loading && uiState.exception == null) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            } else if(uiState.data != null){
                wasRetrying = WalletState.Success
                mainContent()
            } else{
                mainContent()
            }
        }
    }
}

/**
 * Always shows the top bar; its content argument is passed into the section's action slot.
 */
@Composable
fun <T, E> showRefreshableTitledContent(
    uiState: UiState<T, E>,
    onRefresh: () -> Unit,
    title: @Composable () -> Unit,
    content: @Composable RowScope.() -> Unit = {},
    subtitle: (@Composable () -> Unit)? = null,
    mainContent: @Composable () -> Unit,
    errorContent: @Composable (E) -> Unit,
    elevation: Float = 0f
) = showRefreshableSection(uiState, sectionVisibility = true, onRefresh, title, content, subtitle, mainContent, errorContent, elevation)

/**
 * Body follows the same state rules as showRefreshableContent, but uses the fixed showRetryButton
 * panel instead of caller text. The top bar is a TitledSurface only when sectionVisibility is
 * true, with elevation turned into dp for tonalElevation.
 */
@Composable
fun <T, E> showRefreshableSection(
    uiState: UiState<T, E>,
    sectionVisibility: Boolean,
    onRefresh: () -> Unit,
    title: @Composable () -> Unit,
    action: @Composable RowScope.() -> Unit = {},
    subtitle: (@Composable () -> Unit)? = null,
    mainContent: @Composable () -> Unit,
    errorContent: @Composable (E) -> Unit,
    elevation: Float = 0f
) {
    var wasRetrying by remember { mutableStateOf(WalletState.Init) }
    val focusManager = LocalFocusManager.current
    val rippleState = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .clickable(rippleState, indication = null) {
                focusManager.clearFocus()
            }
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            topBar = {
                if (sectionVisibility) TitledSurface(
                    title = title,
                    trailing = subtitle,
                    content = action,
                    tonalElevation = elevation.dp
                )
            }
        ) {
            uiState.exception?.let {
                errorContent(it)
                if (wasRetrying == WalletState.Init) {
                    wasRetrying = WalletState.Retry
                }
            }
            // The returned swipe state has its refreshing flag set to uiState.loading on every
            // composition.
            val refreshState = rememberSwipeRefreshState(
                isRefreshing = uiState.loading
            )
            SwipeRefresh(
                state = refreshState,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxSize(),
                indicator = { _, _ -> },
                content = mainContent
            )
            // The panel is emitted after SwipeRefresh in the Scaffold body, so its filled
            // background is drawn over the content.
            if (wasRetrying == WalletState.Retry && (uiState.data == null && uiState.loading == false)) {
                showRetryButton(onRefresh)
            } else if (uiState.data != null) {
                wasRetrying = WalletState.Success
            }
        }
    }
}

/**
 * Same body as showRefreshableSection with the top bar turned off, so the empty title and action
 * are never shown.
 */
@Composable
fun <T, E> showPaddedRefreshableContent(
    uiState: UiState<T, E>,
    onRefresh: () -> Unit,
    mainContent: @Composable () -> Unit,
    errorContent: @Composable (E) -> Unit,
    elevation: Float = 0f
) {
    showRefreshableSection(
        uiState = uiState,
        sectionVisibility = false,
        onRefresh = onRefresh,
        title = {},
        action = {},
        mainContent = mainContent,
        errorContent = errorContent,
        elevation = elevation
    )
}

/**
 * Fixed failure panel: a heading and a message saying loading failed and asking the user to reopen
 * the app, above a button that calls onRetry. Unlike showErrorMessage, it takes no caller text.
 */
@Composable
fun showRetryButton(onRetry: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize().background(Colors.BaseColors.background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "読み込みに失敗しました",
                color = Colors.SecondaryColors.white,
                style = MaterialTheme.typography.h4
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "データの読み込みに失敗しました。\n再度アプリを開いてください。",
                color = Colors.SecondaryColors.white,
                style = MaterialTheme.typography.body2
            )
            Spacer(modifier = Modifier.height(24.dp))
            Button(
                onClick = { onRetry() },
                modifier = Modifier,
                shape = RoundedCornerShape(24.dp),
                colors = defaultButtonColors()
            ) {
                Text("再試行")
            }
        }
    }
}

/**
 * Titled wrapper without pull-to-refresh: it follows the same branches as showRetryableContent,
 * with the TitledSurface bar always shown.
 */
@Composable
fun <T, E> showTitledContent(
    uiState: UiState<T, E>,
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = {},
    subtitle: (@Composable () -> Unit)? = null,
    mainContent: @Composable () -> Unit,
    errorContent: @Composable (E) -> Unit,
    onRetry: () -> Unit
) {
    var wasRetrying by remember { mutableStateOf(WalletState.Init) }
    val focusManager = LocalFocusManager.current
    val rippleState = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .clickable(rippleState, indication = null) {
                focusManager.clearFocus()
            }
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            topBar = { TitledSurface(title = title, trailing = subtitle, content = actions) }
        ) {
            uiState.exception?.let {
                errorContent(it)
                if (wasRetrying == WalletState.Init) {
                    wasRetrying = WalletState.Retry
                }
            }

            if (wasRetrying == WalletState.Retry && (uiState.data == null && uiState.loading == false)) {
                showRetryButton(onRetry)
            } else if (uiState.data == null && uiState.loading && uiState.exception == null) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            } else {
                // This merged branch also shows mainContent when data is null, such as after an
                // error that followed an earlier Success; only non-null data sets Success.
                if (uiState.data != null) {
                    wasRetrying = WalletState.Success
                }
                mainContent()
            }
        }
    }
}
