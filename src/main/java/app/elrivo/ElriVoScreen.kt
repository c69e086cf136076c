/*
 * Hosts the thanks screen. The first ElriVoScreen collects the view model's state, wraps it in
 * retryable loading and error handling, and builds the callbacks. It then hands plain values to
 * the stateless overload, which delegates to ElriVoContent. Share, organizer links and home all
 * start here.
 */
package app.elrivo

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.browser.openLink
import app.help.HelpLink
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.showRetryableContent

/** The thanks screen of the route handover_donation/complete: its view model, links and share. */
@Composable
fun ElriVoScreen(navigationObserver: NavigationObserver<DonationDetailAction>) {
    val vm = hiltViewModel<ElriVoViewModel>()
    // collectAsState recomposes on each new uiState, which rebuilds the callbacks below.
    val uiState by vm.uiState.collectAsState()
    val context = LocalContext.current
    navigationObserver.bindVM(vm)
    showRetryableContent(uiState, {
        // Content is drawn only once data is present. The share lambda does nothing when
        // state.share is null, which keeps ShareOnTwitterAction's non-null assertion from failing.
        // Otherwise it shares at once and then reports state.title through vm.onTitleClick().
        uiState.data?.let { state ->
            ElriVoScreen(
                state, vm.onBackClick(), vm.onOrgNameClick(),
                { if (state.share != null) ShareOnTwitterAction(context, state) { vm.onTitleClick()(state.title) }() },
                vm.onHomeClick(), vm.onRetryClick(),
                { context.openLink(HelpLink.OtherLink(android.net.Uri.parse(it))) },
                vm.onHomeClick(),
            )
        }
    }, { Text(it.message) }, vm.onRetryClick())
}

@Composable
fun ElriVoScreen(
    state: ElriVoState,
    onBackClick: () -> Unit,
    onOrgNameClick: (String) -> Unit,
    onShareClick: () -> Unit,
    onHomeClick: () -> Unit,
    onRetryClick: () -> Unit,
    onOrgUrlClick: (String) -> Unit,
    onHomeButtonClick: () -> Unit,
) {
    ElriVoContent(
        state = state,
        onOrgNameClick = onOrgNameClick,
        onOrgUrlClick = onOrgUrlClick,
        onShareClick = onShareClick,
        onHomeButtonClick = onHomeButtonClick,
    )
}
