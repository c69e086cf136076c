/*
 * Hosts the guild detail entries in a single LazyColumn, passing state and callbacks unchanged to
 * guildDetailContent.
 */
package app.passwordscreen

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import vo.GuildWonState

@Composable
fun GuildDetailScreenBody(
    callbacks: GuildDetailCallbacks,
    state: GuildWonState
) {
    LazyColumn {
        guildDetailContent(state, callbacks)
    }
}
