/*
 * Draws the top bar's back-arrow button, which calls the actions' dismissDialog on click, and its
 * icon has no content description.
 */
package leave.prepare

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

@Composable
fun TopBarContent(actions: LeavePrepareActions) {
    IconButton(onClick = actions.dismissDialog) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}
