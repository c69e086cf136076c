/*
 * Draws NotificationTabBar with the action handler and two callbacks that set the shared tab state
 * to News or Message; nothing here selects Section.List.
 */
package app.tabs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import app.navigation.NavigationObserver
import app.tabbar.NotificationTabBar

internal class NotificationScaffold(
    private val handler: NavigationObserver<NotificationAction>,
    private val tabState: MutableState<Section>
) {

    @Composable
    operator fun invoke() {
        NotificationTabBar(
            handler,
            { tabState.value = Section.News },
            { tabState.value = Section.Message }
        )
    }
}
