package app.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.i_2
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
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
    // weight(1f) needs the RowScope receiver and gives every tab with equal weight the same share
    // of the row.
    Column(
        modifier = Modifier.weight(1f).clickable(onClick = remember(tabModel, onSelectTab) {
            {
                onSelectTab(tabModel)
            }
        }),
        verticalArrangement = g1.d_2.c,
        horizontalAlignment = g2.a_2.a_3.m
    ) {

        // Without an icon only the title is shown; with one, the icon, a 4dp gap and the title sit
        // in a row.
        if(icon == null) {
            Text(
                tabModel.title,
                modifier = i_2.c(1f, Modifier),
                textAlign = TextAlign.Center,
                style = q1.z7_2.b.current.k
            )
        }
        else{
            Row(
                modifier = i_2.c(1f, Modifier),
                horizontalArrangement = g1.d_2.e,
                verticalAlignment = g2.a_2.a_3.k
            ) {


                Image(
                    painter = icon.painter(),
                    contentDescription = null,
                )
                RowGap(4.dp)
                Text(
                    tabModel.title,
                    textAlign = TextAlign.Center,
                    style = q1.z7_2.b.current.k
                )
            }
        }
        ColumnGap(8.dp)
        // Tinted only when the tab is not selected; a selected tab draws the drawable's own
        // colors.
        Image(
            painter = painterResource(R.drawable.baseline_arrow_forward_ios_24),
            contentDescription = null,
            modifier = i_2.c(1f, Modifier),
            colorFilter = if(tabModel.selected) null else ColorFilter.tint(m2.u_2.f)
        )
    }
}
