/*
 * Builds the receipt detail screen as lazy-list content, and because the class is itself a
 * function over LazyListScope, an instance can be handed straight to a LazyColumn as its content
 * block. Every displayed value is read from the state object and every click is routed through the
 * callbacks object. Each invoke emits, in this order, one card item, a spacer, one row per help
 * link, an optional related-receipts section and a closing spacer.
 */
package app.receipt.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.navigation.Colors
import app.navigation.LinkText

class ReceiptDetailLazyList(
    private val state: ReceiptDetailsScreenState,
    private val callbacks: ReceiptDetailsCallbacks
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(contentType = null) {
            // Box draws its children in declaration order, so the Image declared after the Column
            // is painted on top of the card rather than under it.
            Box(Modifier.fillMaxWidth(), Alignment.TopStart) {
                // Card content, pushed down so the icon overlaps its top edge
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 56.dp / 2)
                        .background(
                            Color.White,
                            RoundedCornerShape(16.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = Colors.DarkColors.surfaceDim,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The card starts 28dp down (half of the 56dp icon), so this 52dp spacer (28 +
                    // 24) clears the lower half of the icon and leaves 24dp before the
                    // description.
                    Spacer(modifier = Modifier.height((56.dp / 2) + 24.dp))

                    Text(
                        text = state.description,
                        color = Colors.SecondaryColors.onSecondaryContainer,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.subtitle1
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    AlignedLabelValue(state.value)
                    Spacer(modifier = Modifier.height(24.dp))
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = Colors.DarkColors.surfaceDim
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Time, category, rows and parent id come from the state, while the dialog
                    // state is fetched from the callbacks each time this item composes.
                    ReceiptDetailContent(
                        state.time,
                        state.categoryText,
                        state.rows,
                        state.parentId,
                        callbacks.getDialogState()
                    )
                    Spacer(modifier = Modifier.height(24.dp))

                    // Each action link becomes one full-width large outlined button with its own
                    // ActionLinkClickCallback, followed by an 8dp gap.
                    state.actionLinks.forEach {
                        AppButton.outlined(
                            modifier = Modifier.fillMaxWidth(),
                            appButtonModel = AppButtonModel(
                                it.text,
                                AppButtonSize.Large,
                                ActionLinkClickCallback(callbacks, it),
                                true
                            )
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // This tops up the gap after the last button: with two links the bottom reads
                    // 8dp, 8dp, then 16dp, so the card ends 24dp below the final button. With no
                    // links nothing is added, and the earlier 24dp spacer closes the card.
                    if (state.actionLinks.isNotEmpty())
                        Spacer(modifier = Modifier.height(16.dp))
                }
                // Icon shifted to the top center, overlapping the card
                Image(
                    painter = state.icon.painter(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = Colors.DarkColors.surfaceDim,
                            shape = CircleShape
                        )
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // Separates the card from the help link rows below it.
        lazyColumn.item {
            Spacer(Modifier.height(16.dp))
        }
        lazyColumn.items(
            items = state.helpLinks
        ) { link ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // A click passes the link's href to whatever function callbacks.getDateState()
                // returns, looked up anew at each click rather than at composition.
                LinkText(
                    linkText = link.text,
                    onClick = { callbacks.getDateState()(link.href) }
                )
            }
            Spacer(Modifier.height(16.dp))
        }
        // The heading and the related rows are emitted only when the list has entries, so an empty
        // list shows no bare heading.
        if (state.relatedReceipts.isNotEmpty()) {
            lazyColumn.item {
                Text("関連する取引", style = MaterialTheme.typography.subtitle2)
                Spacer(Modifier.height(12.dp))
            }
            // Each related receipt card is clipped to a 16dp rounded shape, uses the callbacks
            // object as its listener, and is spaced 12dp from the next.
            lazyColumn.items(
                items = state.relatedReceipts
            ) { receipt ->
                ReceiptItemCard(
                    modifier = Modifier.clip(RoundedCornerShape(16.dp)),
                    model = receipt,
                    listener = callbacks
                )
                Spacer(Modifier.height(12.dp))
            }
        }
        // Trailing space so the last item does not sit flush against the end of the list.
        lazyColumn.item {
            Spacer(Modifier.height(32.dp))
        }
    }
}
