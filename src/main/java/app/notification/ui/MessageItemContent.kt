/*
 * Renders one MessageItem titled メッセージ from the state's summary and current message section value,
 * passing the click callback through.
 */
package app.notification.ui

import androidx.compose.runtime.Composable
import h1.b_2

internal class MessageItemContent(
    val state: NotificationListState,
    val onClick: () -> Unit
) : @Composable (b_2) -> Unit {
    @Composable
    override fun invoke(item: b_2) {
        MessageItem("メッセージ", state.messageSummary, state.messageSection.value, onClick)
    }
}
