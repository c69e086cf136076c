/*
 * Lazy list item that places the cancel button in a full-width column with 24.dp side padding,
 * passing its actions to onEvent.
 */
package app.charge

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun InfoRowsItem(scope: LazyItemScope, onEvent: (DetailAction) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
        CancelButton(onEvent = onEvent)
    }
}
