/*
 * Renders the application-complete screen. NavigationHost gets ReceivedViewModel, passes its state
 * and close callback to ReceivedScreen, then binds the navigator to the view model. ReceivedScreen
 * hands the state to showRetryableContent with CompletionContent as main content, which draws an
 * illustration, a heading, a delivery note and a close button pinned to the bottom.
 */
package app.receive2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.image.DrawableImageRes
import app.navigation.TextButtonDefaultColors as AppButton
import androidx.compose.foundation.layout.navigationBarsPadding
import app.navigation.Colors
import app.navigation.UiState
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.showRetryableContent
import app.text.StringTexts as UiText
import app.R

/**
 * 申し込み完了画面ナビゲーションホスト。
 */
@Composable
fun NavigationHost(navigator: NavigationObserver<NavigationAction>) {
    val vm = hiltViewModel<ReceivedViewModel>()
    // Reading value from collectAsState makes this composable recompose whenever the state flow
    // emits.
    val state = vm.state.collectAsState().value
    ReceivedScreen(state = state, actions = vm.closeCallback)
    navigator.bindVM(viewModel = vm)
}

/**
 * 申し込み完了画面のスクリーン。
 *
 * @param state 画面の状態。
 * @param actions 画面のアクション。
 */
@Composable
fun ReceivedScreen(
    state: UiState<Unit, Nothing>,
    actions: CompletionActions
) {
    // errorContent takes Nothing, matching the state's error type, and onRetry does nothing.
    showRetryableContent(
        uiState = state,
        mainContent = { CompletionContent(actions = actions) },
        errorContent = ReceivedComposables.contentLambda,
        onRetry = {}
    )
}

/**
 * 申し込み完了画面のコンテンツ。
 *
 * @param actions 画面アクション。
 */
@Composable
fun CompletionContent(actions: CompletionActions) {
    // The column fills the screen, then insets for the navigation bar, then adds 24 dp on both
    // sides and the bottom; filling the screen is what lets the weighted spacer push the button
    // down.
    Column(
        modifier = Modifier.fillMaxSize().navigationBarsPadding().padding(horizontal = 24.dp).padding(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.size(88.dp))
        // FillWidth scales the drawable to the column width, which is the screen width minus 48 dp
        // of side padding, keeping its aspect ratio.
        Image(
            painter = DrawableImageRes(drawableRes = R.drawable.icon_person_standby_trimmed).painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Spacer(modifier = Modifier.size(40.dp))
        Text(
            text = "申し込みが完了しました",
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.h5
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            text = "カードは通常1〜2週間程度で届きます。\nカードが届いたら利用開始手続きをしましょう。",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.SecondaryColors.onSecondaryContainer,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )
        // Takes all vertical space left over after the fixed 88, 40 and 12 dp spacers and the
        // content, which keeps the close button at the bottom.
        Spacer(modifier = Modifier.weight(1f))
        AppButton(text = UiText.of("閉じる"), onClick = actions.onClose)
    }
}
