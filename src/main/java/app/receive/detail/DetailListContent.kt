/*
 * Fills a lazy column in a fixed order: 24 dp gap, claim detail, 12 dp, receive info link, 24 dp,
 * transfer notice, 12 dp, bank notice. The model is captured at construction, so new state needs a
 * new instance.
 */
package app.receive.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.help.HelpLink
import app.navigation.LazyListGap

internal class DetailListContent(
  private val detailState: DetailModel,
  private val onItemClick: (HelpLink) -> Unit,
) : (LazyListScope) -> Unit {
  override fun invoke(lazyColumn: LazyListScope) {
    lazyColumn.LazyListGap(24.dp, Modifier)
    lazyColumn.item { ClaimDetailItem(detailState = detailState) }
    lazyColumn.LazyListGap(12.dp, Modifier)
    lazyColumn.item { ReceiveInfoItem(onItemClick = onItemClick) }
    lazyColumn.LazyListGap(24.dp, Modifier)
    lazyColumn.item(content = TransferNoticeItems.noticeItem)
    lazyColumn.LazyListGap(12.dp, Modifier)
    lazyColumn.item(content = TransferNoticeItems.bankNoticeItem)
  }
}
