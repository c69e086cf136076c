/*
 * Matches the suspend block shape of LaunchedEffect: it maps the current section to its notice
 * Event and sends it through sendEvent, reading tabState once per run.
 */
package app.tabs

import androidx.compose.runtime.MutableState
import app.event.Event
import event.EventHelper
import kotlinx.coroutines.CoroutineScope

class TabSelectionEffect(
    private val viewModel: EventHelper,
    private val tabState: MutableState<Section>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val event = when (tabState.value) {
            Section.News -> Event.SNoticeNews
            Section.Message -> Event.SNoticeMessage
            Section.List -> Event.SNoticeRecent
        }

        viewModel.sendEvent(event)
    }
}
