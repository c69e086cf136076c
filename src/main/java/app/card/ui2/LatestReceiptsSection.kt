/*
 * Renders the receipt history block: a header row with the title and a "see all" link, then a
 * bordered box whose contents depend on the history state. A success state lists each receipt
 * through showReceiptItem, an empty state shows the empty view, and any other state leaves the
 * bordered box drawn with no children. Taps go to the two callbacks; this code keeps no state of
 * its own.
 */
package app.card.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.HorizontalSpacer
import jp.co.lorrefen.kifutown.R
import app.receipt.model.ReceiptEmptyState
import app.receipt.model.ReceiptItemModel
import app.receipt.model.showReceiptEmpty
import app.receipt.model.showReceiptItem
import wallet.home.ReceiptHistoryState

@Composable
fun LatestReceiptsContent(
    latestReceiptsModule: ReceiptHistoryState,
    onClickReceiptItem: (ReceiptItemModel) -> Unit,
    onClickReceiptList: () -> Unit
) {
    /** 直近の取引履歴 */
    Column(
        modifier = Modifier.padding(
            horizontal = 16.dp
        )

    ) {
        /** タイトル，すべて見る */
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all remaining width, which pushes the link to the end of
            // the row.
            Text(
                text = "取引履歴",
                modifier = Modifier.fillMaxWidth().weight(1f),
                color = Colors.SecondaryColors.onSecondaryContainer,
                style = MaterialTheme.typography.titleLarge
            )
            // Only the link text and its arrow react to taps, not the title.
            Row(
                modifier = Modifier.clickable {
                    onClickReceiptList()
                }
            ) {
                Text(
                    text = "すべて見る",
                    color = Colors.SecondaryColors.secondary,
                    style = MaterialTheme.typography.titleMedium
                )
                HorizontalSpacer(4.dp)
                // The arrow has no content description because the text beside it already labels
                // the link.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        /** 取引履歴セクション */
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Colors.BorderColors.border, RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // This branches on the runtime type of the state; the empty case is matched as
            // ReceiptEmptyState rather than as a ReceiptHistoryState subtype.
            when (latestReceiptsModule) {
                is ReceiptHistoryState.Success -> {
                    Spacer(modifier = Modifier.height(16.dp))
                    // Receipts are drawn in list order, each with the same click callback.
                    latestReceiptsModule.latestReceipts.forEach { model: ReceiptItemModel ->
                        model.showReceiptItem(onClickReceiptItem)
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
                is ReceiptEmptyState -> {
                    latestReceiptsModule.showReceiptEmpty()
                }
                else -> {}
            }
        }
    }
}
