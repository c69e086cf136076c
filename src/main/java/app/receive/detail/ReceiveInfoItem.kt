/*
 * Draws a right-aligned clickable row: a short question label in the secondary color and a launch
 * icon, with a 4 dp gap between them. The Box fills the width and aligns its content to the end,
 * so only the row itself takes clicks, not the full width. Clicks go through ClaimClickAction,
 * which wraps the onItemClick passed in.
 */
package app.receive.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.help.HelpLink
import app.navigation.Colors
import app.navigation.RowGap
import jp.co.lorrefen.kifutown.R

@Composable
internal fun ReceiveInfoItem(
  onItemClick: (HelpLink) -> Unit
) {
  Box(
    modifier = Modifier.fillMaxWidth(),
    contentAlignment = Alignment.CenterEnd
  ) {
    Row(
      modifier = Modifier.clickable(onClick = ClaimClickAction(onItemClick)),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = "使えるVisa加盟店は？",
        color = Colors.SecondaryColors.secondary,
        style = MaterialTheme.typography.bodySmall
      )
      RowGap(4.dp)
      // The null contentDescription leaves the icon unannounced by screen readers, so the label
      // text carries the meaning.
      Image(painterResource(R.drawable.ic_gnav_launch), contentDescription = null)
    }
  }
}
