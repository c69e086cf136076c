/*
 * Renders one notification list entry as a white, clickable card: the title on top, then a row
 * with the delivery date on the left and the type label inside a rounded outline on the right. All
 * text is shown exactly as it arrives in NotificationItemModel, so any date formatting has to
 * happen before this is called. Tapping anywhere on the card calls onClickItem.
 */
package app.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.navigation.Colors

/**
 * 通知一覧アイテムの View
 */
@Composable
fun showNotificationItem(
    notificationItemModel: NotificationItemModel,
    onClickItem: () -> Unit,
) {
    // Modifier order matters here: because clickable comes before padding, the 16dp padded area is
    // part of the touch target. The card's testTag is the notification id value, while the child
    // tags ("ITEM_TITLE" and the others) are the same in every item, so tests tell items apart by
    // this parent tag.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(onClick = onClickItem)
            .padding(16.dp)
            .testTag(notificationItemModel.notificationId.value),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // お知らせタイトル
        Text(
            text = notificationItemModel.title,
            modifier = Modifier.testTag("ITEM_TITLE"),
            color = Colors.SecondaryColors.secondaryContainer,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.subtitle1
        )
        // SpaceBetween puts the date at the start and the type badge at the end, and Top alignment
        // lines up their top edges when their heights differ.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // お知らせの配信日時
            Text(
                text = notificationItemModel.deliveryDate,
                modifier = Modifier.testTag("ITEM_DELIVERY_DATE"),
                color = Colors.SecondaryColors.secondary,
                style = MaterialTheme.typography.caption
            )
            // お知らせ区分
            Box(
                modifier = Modifier
                    .border(1.dp, Colors.SecondaryColors.secondary, RoundedCornerShape(74.dp))
                    .padding(horizontal = 8.dp, vertical = 3.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The type text sits inside the outlined box. Its 74dp corner radius is far larger
                // than half the box's height at normal text sizes, so the border is drawn as a
                // pill.
                Text(
                    text = notificationItemModel.type,
                    modifier = Modifier.testTag("ITEM_TYPE"),
                    color = Colors.SecondaryColors.secondary,
                    style = MaterialTheme.typography.overline
                )
            }
        }
    }
}
