/*
 * Renders an expandable card whose open or closed state is owned by the caller. ExpandableCard
 * draws a clickable header with the type name and an arrow icon. When expanded is true, it adds a
 * bordered white panel below the header. The panel holds one DescriptionList row for each title
 * and values pair, then a divider, then the CreditSummary drawn by CreditSummaryContent. Nothing
 * here keeps state, so onClickExpand must flip the caller's flag for the panel to open or close.
 */
package app.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.navigation.Colors
import app.navigation.ColumnGap
import prepaid.info.CreditSummary

/**
 * Displays a description list.
 * @param title the title of the list.
 * @param items the list of the items to be displayed.
 */
@Composable
fun DescriptionList(
    title: String,
    items: List<String>,
) {
    // The title sits at the start and the value column at the end, and the weighted Spacer absorbs
    // all leftover width between them.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = Colors.SecondaryColors.onSecondaryContainer,
            style = MaterialTheme.typography.caption,
        )
        Spacer(modifier = Modifier.weight(1f))
        // Values stack vertically and align right, so a title with two items shows two
        // right-aligned lines; an empty items list leaves only the title.
        Column(
            horizontalAlignment = Alignment.End,
        ) {
            for (item in items) {
                Text(
                    text = item,
                    color = Colors.SecondaryColors.onSecondaryContainer,
                    style = MaterialTheme.typography.caption,
                )
            }
        }
    }
}

/**
 * Clickable header toggling the card; when [expanded], shows the descriptions and the summary.
 */
@Composable
fun ExpandableCard(
    cardTypeName: String,
    descriptions: List<Pair<String, List<String>>>,
    expanded: Boolean,
    summary: CreditSummary,
    onClickExpand: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // Clickable is applied before padding, so the whole padded area, not just the text and
        // icon, toggles the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClickExpand)
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = cardTypeName,
                color = Colors.SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.caption,
            )
            // Shows expand_less while open and expand_more while closed; it is purely decorative,
            // hence the null contentDescription.
            Image(
                painter = painterResource(
                    if (expanded) R.drawable.expand_less else R.drawable.expand_more
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(
                    color = Colors.PrimaryColors.primary
                ),
            )
        }
        // While collapsed, none of this block is composed, so descriptions and summary cost
        // nothing until the card is opened.
        if (expanded) {
            // Modifier order matters here: the border is drawn just inside the outer padding, clip
            // bounds the white background to the same 8.dp rounded shape, and only the last
            // padding spaces the content inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .border(1.dp, Colors.DarkColors.surfaceDim, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                        color = Colors.white,
                    )
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Rows follow list order; each pair's first becomes the left title and second the
                // right-hand values.
                for (description in descriptions) {
                    DescriptionList(description.first, description.second)
                }
                Divider()
                CreditSummaryContent(summary)
            }
            // This gap is added only in the expanded state, so a collapsed card has no extra space
            // below its header.
            ColumnGap(24.dp)
        }
    }
}
