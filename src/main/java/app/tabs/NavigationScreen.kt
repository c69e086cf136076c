/*
 * Draws the notifications screen: a title, a tab row and the list of the selected tab. The
 * selected Section survives recreation through rememberSaveable, and its index drives the tab
 * indicator. Each tab gets its own LazyListState, so switching tabs keeps each list's scroll
 * position. A change of selection restarts TabSelectionEffect, and the list is shown with the
 * selected tab's kind.
 */
package app.tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.notification.list.NotificationScreen
import app.notification.list.TabKind
import event.EventHelper

/** The tabs of the notifications screen, in the order shown. */
enum class Section(val label: String, val kind: TabKind) {
    News("ニュース", TabKind.NEWS),
    Message("メッセージ", TabKind.MESSAGE),
    /**
     * Entry order is the tab order, and the selected index is this entry's position in the list.
     */
    List("最近", TabKind.RECENT),
}

/** お知らせ: a tab row over the list of the selected tab; each tab keeps its own list and scroll. */
object NavigationScreen {
    @Composable
    fun showNavigation(handler: NavigationObserver<NotificationAction>) {
        val tabs = Section.entries
        val tabState = rememberSaveable { mutableStateOf(Section.News) }
        // derivedStateOf recomputes the index only when the selected section changes.
        val selectedPage = remember { derivedStateOf { tabs.indexOf(tabState.value) } }
        // One list state per section is remembered, in entries order.
        val listStates = tabs.associateWith { rememberLazyListState() }
        Column(Modifier.fillMaxSize()) {
            Text("お知らせ", Modifier.padding(16.dp), color = Colors.SecondaryColors.secondaryContainer, style = MaterialTheme.typography.h6)
            TabRow(
                selectedTabIndex = selectedPage.value,
                backgroundColor = Colors.LightColors.surface,
                indicator = { TabPagerContent(selectedPage)(it) },
            ) {
                TabRowContent(tabs, tabState)()
            }
            val section = tabState.value
            // Keyed on the section, so the effect restarts on every tab change.
            LaunchedEffect(section, block = TabSelectionEffect(EventHelper(), tabState))
            NotificationScreen(handler, listStates.getValue(section), section.kind)
        }
    }
}
