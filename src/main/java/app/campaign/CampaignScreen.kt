/*
 * Shows a fixed confirmation page for a campaign entry and sends the user back when they press the
 * back button. ScreenNavigation gets the view model from Hilt, turns its scope flow into Compose
 * state and hands the navigator the view model. ScreenScaffold then passes the state and the host
 * to showRetryableContent, which draws ConfirmationScreen as the main content. The back button
 * calls host.finishAction, and the view model turns that call into a NavAction.Finish navigation
 * event.
 */
package app.campaign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.TextButtonDefaultColors
import app.navigation.bindVM
import app.navigation.showRetryableContent
import app.text.StringTexts

@Composable
fun ScreenNavigation(navigator: NavigationObserver<NavAction>)
{
	// hiltViewModel returns the instance scoped to the current owner, so recomposition reuses the
	// same view model and its flow instead of making a new one.
	val vm : CampaignViewModel = hiltViewModel()
	// Reading state.value below makes this composable recompose whenever scope emits a new
	// UiState.
	val state = vm.scope.collectAsState()
	navigator.bindVM(vm)
	ScreenScaffold(state.value, vm.host)
}

@Composable
fun ScreenScaffold(state: UiState<Unit, Nothing>, host: NavigatorHost)
{
	// The error content and the retry handler are empty lambdas, so only the main content draws
	// anything here.
	showRetryableContent(state, mainContent = {
		ConfirmationScreen(host)
	}, errorContent = {}, onRetry = {})
}

@Composable
fun ConfirmationScreen(host: NavigatorHost)
{
	// verticalScroll comes before padding, so the 24dp side inset is applied inside the scrolling
	// content and not to the viewport.
	Column(
		Modifier
			.fillMaxSize()
			.background(Color.White)
			.verticalScroll(rememberScrollState())
			.padding(horizontal = 24.dp),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// Because the column fills the whole screen, this spacer matches the status bar height so
		// the first text starts below it.
		Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars.only(WindowInsetsSides.Top)))
		Spacer(modifier = Modifier.height(64.dp))
		Text(
			text = "キャンペーンへの応募が\n完了しました",
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.displaySmall,
		)
		Spacer(modifier = Modifier.height(32.dp))
		Text(
			text = "当選発表までお待ちください。\n当選発表は追ってお知らせより通知いたします。",
			color = Colors.SecondaryColors.onSecondaryContainer,
			textAlign = TextAlign.Center,
			style = MaterialTheme.typography.bodySmall
		)
		Spacer(modifier = Modifier.height(24.dp))
		// A null contentDescription marks the image as decorative, and FillWidth scales its height
		// to keep the aspect ratio at full width.
		Image(
			painterResource(R.drawable.ic_baseline_info_24),
			contentDescription = null,
			modifier = Modifier.fillMaxWidth(),
			contentScale = ContentScale.FillWidth
		)
		// The border comes before the padding, so the 24dp inset sits inside the outline; the Int
		// passed to RoundedCornerShape is a corner percentage, not dp.
		Column(
			Modifier
				.fillMaxWidth()
				.border(1.dp, Colors.BorderColors.outline, RoundedCornerShape(8))
				.padding(24.dp),
			verticalArrangement = Arrangement.spacedBy(16.dp),
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Text(
				text = "必ずご確認ください",
				textAlign = TextAlign.Center,
				style = MaterialTheme.typography.bodyMedium
			)
			Text(
				text = "アンケート入力からスカラー抽選期間にDiscord IDを変更した場合、スカラーシップの選考対象外となります。",
				style = MaterialTheme.typography.bodySmall
			)
		}
		TextButtonDefaultColors(
			StringTexts.of("戻る"),
			modifier = Modifier.padding(vertical = 24.dp),
			onClick = host.finishAction
		)
		// The bottom spacer lets the back button scroll clear of the navigation bar.
		Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
	}
}
