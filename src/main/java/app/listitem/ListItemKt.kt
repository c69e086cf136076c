/*
 * Draws one tappable row from a ListItemModel: a round 40dp image with an optional badge, a text
 * column with title, amount and time, and a small trailing icon. A tap anywhere on the row wraps
 * the model's id in a HandoverId and passes it to onClickItem. The middle column takes weight 1f,
 * so the fixed-size images and spacers keep their width and the text gets whatever space is left.
 */
package app.listitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.HorizontalSpacer
import app.navigation.VerticalSpacer
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.HandoverId

@Composable
fun ListItem(
    model: ListItemModel,
    onClickItem: (HandoverId) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.SecondaryColors.background)
            .clickable { onClickItem(HandoverId(model.id)) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Box draws its children in declaration order, so the badge, declared second, is painted
        // above the image.
        Box {
            // Crop together with the circle clip fills the 40dp square and then cuts it round, so
            // a non-square image is trimmed rather than letterboxed.
            Image(
                painter = model.image.painter(),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // Check badge drawn over the top-left corner of the image
            if (model.showCheckIcon) {
                // This is only composed when showCheckIcon is true; otherwise the Box holds just
                // the 40dp image and keeps that size.
                Image(
                    painter = painterResource(2131231100),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.TopStart)
                )
            }
        }
        HorizontalSpacer(12.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The title is limited to one line with an ellipsis, so a long title cannot make the
            // row taller.
            Text(
                text = model.title,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
            VerticalSpacer(4.dp)
            Text(
                text = buildAnnotatedString {
                    withStyle(MaterialTheme.typography.titleMedium.toSpanStyle()) {
                        append("+")
                        // The %,d format adds grouping separators for the default locale, so an
                        // amount of 1234567 is shown as +1,234,567 in an English locale.
                        append("%,d".format(model.amount))
                    }
                    // The currency unit sits in the same Text but uses the smaller label style, so
                    // it reads as a small suffix after the large number.
                    withStyle(MaterialTheme.typography.labelSmall.toSpanStyle()) {
                        append("円")
                    }
                },
                modifier = Modifier
            )
            VerticalSpacer(4.dp)
            Text(
                text = model.time,
                color = Colors.Text.secondary,
                style = MaterialTheme.typography.labelSmall
            )
        }
        HorizontalSpacer(8.dp)
        // The trailing icon has no click handler of its own, so a tap on it is handled by the row.
        Image(
            painter = painterResource(2131231083),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}
