package app.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.image.ImageRes

/** One tab of a switch: its label, whether it is the chosen one, and the picture it shows. */
data class TabItem(val label: String, val selected: Boolean, val image: ImageRes)

/** A tab's button: the label, bold in the accent colour while chosen, with an optional icon after it. */
@Composable
fun RowScope.TabButton(tab: TabItem, onClick: () -> Unit, icon: ImageRes? = null) {
    Row(
        modifier = Modifier.weight(1f).clickable(onClick = onClick).padding(12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = tab.label,
            color = if (tab.selected) Colors.Text.accent else Colors.Text.secondary,
            fontWeight = if (tab.selected) FontWeight.Bold else FontWeight.Normal,
        )
        icon?.let { Image(it.painter(), null, Modifier.size(16.dp)) }
    }
}
