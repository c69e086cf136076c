/*
 * Draws the donation list screen as a row of tabs above either the project list or the reports
 * screen. The chosen tab is held in saveable state and seeded from tabKind; tapping a tab replaces
 * that state, which recomposes the body. The project list is backed by DonationListViewModel,
 * whose actions reach navigationObserver. The reports tab wraps that observer in an adapter that
 * turns a report's navigation into a HandoverDonationAction and opens links itself.
 */
package donationlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.browser.openLink
import app.image.ImageResources
import app.navigation.ColumnGap
import app.navigation.ImageResource
import app.navigation.NavigationObserver
import app.navigation.RowGap
import app.navigation.TabRow
import app.navigation.TabTitleItemModel
import app.navigation.bindVM
import app.navigation.showRetryableContent
import donation.report.ui.ReportScreen
import donation.report.action.ReportsListAction
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDTO

/** The donation projects and the organisers' reports, one tab each. */
@Composable
fun DonationListScreen(navigationObserver: NavigationObserver<HandoverDonationAction>, tabKind: TabKind) {
    // rememberSaveable keeps the selected tab across recreation. tabKind only sets the first
    // value, so a later, different tabKind argument does not switch tabs.
    var tab by rememberSaveable { mutableStateOf(tabKind) }
    // Read during composition because the adapter's callback runs outside composition and needs a
    // Context to open links.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
            // Tabs appear in TabKind declaration order. Each tab is marked selected when its kind
            // equals the current tab, and its click sets the current tab to that kind.
            TabKind.entries.forEach { kind ->
                TabRow(TabTitleItemModel(kind.title, kind == tab, ImageResources.fromUrl("")), { tab = kind })
            }
        }
        when (tab) {
            TabKind.DonationsList -> ProjectList(navigationObserver)
            TabKind.ReportsList -> {
                // A report's link opens its destination through the host's deep-link listener.
                val reportsObserver = remember(navigationObserver) {
                    // remember is keyed on navigationObserver, so one adapter is kept per host
                    // observer and rebuilt only when that observer changes.
                    object : NavigationObserver<ReportsListAction> {
                        /**
                         * onNavigate and onAction behave the same.
                         */
                        override fun onNavigate(action: ReportsListAction) = onAction(action)
                        /**
                         * Report actions other than NavigateTo and OpenLink are dropped.
                         */
                        override fun onAction(action: ReportsListAction) = when (action) {
                            is ReportsListAction.NavigateTo -> navigationObserver.onAction(HandoverDonationAction.Error(action.destination))
                            is ReportsListAction.OpenLink -> context.openLink(action.link)
                            else -> Unit
                        }
                    }
                }
                // The list state is remembered inside this branch, so leaving the tab and coming
                // back starts the reports at the top again.
                ReportScreen(reportsObserver, rememberLazyListState())
            }
        }
    }
}

@Composable
private fun ProjectList(navigationObserver: NavigationObserver<HandoverDonationAction>) {
    // The view model is held by the current ViewModelStoreOwner, not by this composable. Switching
    // tabs and back therefore reuses it without loading again.
    val vm = hiltViewModel<DonationListViewModel>()
    val state by vm.uiState.collectAsState()
    navigationObserver.bindVM(vm)
    // vm::load is the retry hook behind the error text.
    showRetryableContent(state, {
        LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            // A null list draws no rows instead of failing.
            items(state.data.orEmpty()) { project ->
                ProjectRow(project) { vm.onProjectClick(project) }
                Divider()
            }
        }
    }, { Text("プロジェクトを読み込めませんでした。", Modifier.padding(16.dp)) }, vm::load)
}

@Composable
private fun ProjectRow(project: H16nProjectDTO, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp)) {
        // The picture is always 132 by 84 dp, whatever the image's own size.
        ImageResource(modifier = Modifier.size(width = 132.dp, height = 84.dp), imageRes = ImageResources.fromFireStoreImage(project.image))
        RowGap(16.dp)
        Column {
            Text(project.organizerName, style = MaterialTheme.typography.caption)
            ColumnGap(8.dp)
            Text(project.title, style = MaterialTheme.typography.subtitle2)
        }
    }
}
