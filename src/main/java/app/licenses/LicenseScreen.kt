/*
 * Renders the license menu. LicenseNavigation obtains LicenseViewModel, collects its state and
 * draws LicenseScreen, which wraps a list of link rows in showTitledContent. Each row forwards its
 * click to a LicenseMenuCallbacks method, and the view model turns that into a MenuAction for the
 * bound navigator.
 */
package app.licenses

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showTitledContent
import app.navigation.bindVM

/**
 * One full-width white row; clickable comes before padding, so the whole padded area takes taps.
 */
@Composable
fun licenseItem(
	title: String,
	onClick: () -> Unit,
) =
	Text(
		text = title,
		modifier = Modifier
			.fillMaxWidth()
			.background(Color.White)
			.clickable { onClick() }
			.padding(horizontal = 16.dp, vertical = 14.dp),
		style = MaterialTheme.typography.bodyLarge
	)

@Composable
fun LicenseNavigation(navigator: NavigationObserver<MenuAction>) {
	val viewModel: LicenseViewModel = hiltViewModel()
	// The flow's value never changes after creation, so this always yields LicenseMenu.
	val uiState by viewModel.uiState.collectAsState()
	LicenseScreen(uiState, viewModel.callbacks)
	navigator.bindVM(viewModel)
}

@Composable
fun LicenseScreen(
	uiState: UiState<LicenseMenu?, Nothing>,
	callbacks: LicenseMenuCallbacks,
) {
	showTitledContent(
		uiState, LicenseMenuComposables.termsLambda,
		subtitle = {
			IconButton(onClick = callbacks.upClick, content = LicenseMenuComposables.footerLambda)
		},
		mainContent = {
			uiState.data?.let {
				LicenseList(it, callbacks)
			}
		},
		errorContent = LicenseMenuComposables.noopLambda,
		onRetry = { /*none*/ }
	)
}

@Composable
fun LicenseList(it: LicenseMenu, callbacks: LicenseMenuCallbacks) {
	Column(
		modifier = Modifier
			.fillMaxSize()
			.background(Colors.BaseColors.background)
	) {
		Spacer(Modifier.height(8.dp))
		// Rows follow LicenseMenu.items in list order, each passing its own model to linkClick.
		LicenseMenu.items.forEach { item ->
			licenseItem(item.title) { callbacks.linkClick(item) }
		}
		// The open-source row is always last and hands ossClick to the row directly.
		licenseItem(
			"オープンソースライセンス",
			callbacks.ossClick
		)
	}
}
