/*
 * Builds the sections of the prepaid card info screen as separate composables: a header image, the
 * card details, a placeholder saying the card info is being prepared, a tip closed by its OK
 * button, section headings, a foldable limits card, top-up and history buttons, and the suspend
 * switch. No section keeps state of its own. Clicks go to the PrepaidCardInfoCallbacks passed in,
 * and the limits card reads its expanded flag from PrepaidCardInfoState.
 */
package prepaid.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.card.CardInfoContent
import app.card.CardSuspendSection
import app.card.ExpandableCard
import app.image.DrawableImageRes
import app.navigation.Colors

// The sections of the prepaid card info screen, each built on the card widgets of app.card.

@Composable
fun DrawableImageHeader(attribute: DrawableImageRes) {
    // A null contentDescription keeps the image out of accessibility; it spans the full width with
    // 48 dp side margins.
    Image(painter = attribute.painter(), contentDescription = null, modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp))
}

/** Number, expiry, security code and holder; a tap copies the value and shows the snackbar. */
@Composable
fun CodeStateContent(modifier: Modifier, code: CardInfo, responseBody: PrepaidCardInfoCallbacks) {
    // Copying calls onCardDetailClicked, which in ActionHandler sets isShowSnackbar.
    CardInfoContent(modifier = modifier, info = code, onClickCopyButton = responseBody.onCardDetailClicked)
}

@Composable
fun PlaceholderContent(modifier: Modifier) {
    Text(text = "カード情報を準備しています", modifier = modifier, color = Colors.Text.secondary, style = MaterialTheme.typography.body2)
}

@Composable
fun TutorialContent(responseBody: PrepaidCardInfoCallbacks) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(text = "カード番号などをタップするとコピーできます", color = Colors.Text.primary, style = MaterialTheme.typography.body2)
        // OK calls onCardCreateClicked, which in ActionHandler clears isShowPrepaidCardTutorial.
        TextButton(onClick = responseBody.onCardCreateClicked) { Text("OK") }
    }
}

@Composable
fun DetailsContent(modifier: Modifier) {
    Text(text = "利用上限", modifier = modifier, color = Colors.Text.primary, style = MaterialTheme.typography.subtitle1)
}

/** The card's limits, folded under the card's name. */
@Composable
fun AttributeContent(attribute: ItemDetail, state: PrepaidCardInfoState, responseBody: PrepaidCardInfoCallbacks) {
    // The expanded state lives in the screen state: a tap calls onLimitClicked, which in
    // ActionHandler flips isExpandedAttrs, and the new value comes back through state.
    ExpandableCard(
        cardTypeName = attribute.cardName,
        descriptions = emptyList(),
        expanded = state.isExpandedAttrs,
        summary = attribute.summary,
        onClickExpand = responseBody.onLimitClicked,
    )
}

@Composable
fun ActionsContent(modifier: Modifier) {
    Text(text = "カードの利用", modifier = modifier, color = Colors.Text.primary, style = MaterialTheme.typography.subtitle1)
}

/** Top-up and the card's history. */
@Composable
fun ChargeContent(modifier: Modifier, attribute: ItemDetail, responseBody: PrepaidCardInfoCallbacks) {
    // Through ActionHandler, top-up emits Home and history emits Back.
    Column(modifier = modifier) {
        TextButton(onClick = responseBody.onChargeClicked) { Text("チャージする") }
        TextButton(onClick = responseBody.onHistoryClicked) { Text("利用履歴") }
    }
}

@Composable
fun SuspendSwitchHeader(modifier: Modifier) {
    Text(text = "一時利用停止", modifier = modifier, color = Colors.Text.primary, style = MaterialTheme.typography.subtitle1)
}

@Composable
fun SuspendSwitchContent(modifier: Modifier, responseBody: PrepaidCardInfoCallbacks, suspended: Boolean) {
    // suspended is passed as the section's enabled flag, and the whole callbacks object serves as
    // its listeners, so the section picks which callbacks to call.
    CardSuspendSection(modifier = modifier, enabled = suspended, viewEventListeners = responseBody)
}
