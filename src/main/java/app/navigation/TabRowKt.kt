/*
 * Draws one tab as a clickable column inside a caller's Row: the tab title, optionally preceded by
 * an icon, at the top, then 8dp lower a full-width arrow image whose tint marks selection.
 * Clicking hands the tab's own model back through onSelectTab, leaving selection state to the
 * caller.
 */
package app.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.material3.MaterialTheme
import jp.co.lorrefen.kifutown.R
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.image.ImageRes

@Composable
fun RowScope.TabRow(
    tabModel: TabTitleItemModel,
    onSelectTab: (model: TabTitleItemModel) -> Unit,
    icon: ImageRes? = null
){
    Column(
        modifier = Modifier.weight(1f).clickable(onClick = remember(tabModel, onSelectTab) {
            {
                onSelectTab(tabModel)
            }
        }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Without an icon the Text fills the width, so TextAlign.Center centers it; with an icon
        // the Row centers the icon and text together.
        if(icon == null) {
            Text(
                tabModel.title,
                modifier = Modifier.fillMaxWidth(1f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        else{
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {


                Image(
                    painter = icon.painter(),
                    contentDescription = null,
                )
                RowGap(4.dp)
                Text(
                    tabModel.title,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        ColumnGap(8.dp)
        Image(
            painter = painterResource(R.drawable.baseline_arrow_forward_ios_24),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(1f),
            colorFilter = if(tabModel.selected) null else ColorFilter.tint(Color.LightGray)
        )
    }
}
