package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.model.AccountItem

/** One row of the account list. */
@Composable
fun AccountItemRow(item: AccountItem, onClick: () -> Unit) {
    // The modifier order matters. The background comes before clickable, and clickable comes
    // before padding, so the whole padded white row takes the tap, not only the text.
    Text(
        item.title,
        modifier = Modifier.fillMaxWidth().background(Color.White).clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 16.dp),
        style = MaterialTheme.typography.body1,
    )
}
