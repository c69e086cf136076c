/*
 * Lays out the thanks screen as a single scrolling list, in visual order: header, optional thanks
 * message, organizer links, share button and home button. It holds no state and only routes the
 * callbacks it receives to the child that uses them.
 */
package app.elrivo

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.LazyListGap

@Composable
fun ElriVoContent(
    state: ElriVoState,
    onOrgNameClick: (String) -> Unit,
    onOrgUrlClick: (String) -> Unit,
    onShareClick: () -> Unit,
    onHomeButtonClick: () -> Unit,
) {
    LazyColumn {
        item {
            ElriVoHeader(state = state, onOrgNameClick = onOrgNameClick)
        }
        LazyListGap(height = 24.dp, modifier = Modifier)
        // When thanksMessage is null, both the message item and its trailing 24dp gap are skipped,
        // so no double gap appears.
        state.thanksMessage?.let {
            item {
                ThanksMessage(message = it)
            }
            LazyListGap(height = 24.dp, modifier = Modifier)
        }
        item {
            OrgLinks(state = state, onOrgUrlClick = onOrgUrlClick)
        }
        LazyListGap(height = 24.dp, modifier = Modifier)
        item {
            // ThanksHeader draws the share button, so its onAnimationEnd receives the share
            // callback.
            ThanksHeader(onAnimationEnd = onShareClick)
        }
        LazyListGap(height = 8.dp, modifier = Modifier)
        item {
            HomeButtonItem(onHomeClick = onHomeButtonClick)
        }
        item {
            // The last spacer is sized to the navigation bar, so the home button is not hidden
            // behind it.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}
