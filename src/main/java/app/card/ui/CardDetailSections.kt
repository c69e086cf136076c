/*
 * Builds a card-type detail panel in Jetpack Compose. CardTypeSection draws the card image inside
 * a rounded, bordered box and stacks the apply, store-info and monthly-limit sections below it,
 * 24dp apart. Model fields reach the child sections as plain strings, an int and a list. Taps go
 * back out through the listener lambdas. BulletListSection is the shared label-and-values row used
 * by the info and limit sections, and the only state held is one remembered click lambda.
 */
package app.card.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.theme.TypographyHolder.chipTextStyle
import app.text.buttonLabel
import app.navigation.LinkText
import app.ui.PrimaryButton
import app.navigation.Colors.DarkColors
import app.navigation.Colors.SecondaryColors

// -----------------------------------------------------------------------------
// Card type section
// -----------------------------------------------------------------------------
@Composable
fun CardTypeSection(cardTypeModel: CardTypeModel, viewEventListeners: CardEventListeners) {
    // Clip and border use the same 8dp shape, so the full-width image is cut to the rounded
    // corners that the outline follows.
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, DarkColors.surfaceDim, RoundedCornerShape(8.dp))
    ) {
        // Card image
        Image(
            painter = cardTypeModel.image.painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // Content
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(24.dp)) {
            // The lambda is remembered with the listener and model as keys. Recompositions with
            // the same pair reuse one instance, so the button's onClick stays stable. A new model
            // or listener builds a fresh lambda that captures it.
            val onApplyClick = remember(viewEventListeners, cardTypeModel) {
                { viewEventListeners.onApplyClick(cardTypeModel) }
            }
            // Arguments are positional and must follow ApplyCardSection's order: title, subtitle,
            // weight, onClick, enabled. canApply only controls whether the button is enabled.
            ApplyCardSection(
                cardTypeModel.name,
                cardTypeModel.description,
                cardTypeModel.issueFee,
                onApplyClick,
                cardTypeModel.canApply
            )
            // The per-charge limit and the identity document go in as title and subtitle, and each
            // is shown as a one-item bullet list. onStoreNoticeClick is passed through unwrapped.
            UsableStoresSection(
                cardTypeModel.chargeLimitPerTime,
                cardTypeModel.identityDocument,
                cardTypeModel.usableStores,
                viewEventListeners.onStoreNoticeClick
            )
            Divider(color = DarkColors.surfaceDim)
            // balanceLimit becomes the subtitle, shown under the monthly limit.
            MonthlyLimitSection(cardTypeModel.monthlyChargeLimit, cardTypeModel.balanceLimit)
        }
    }
}

// -----------------------------------------------------------------------------
// Apply card section
// -----------------------------------------------------------------------------
/** [weight] is the issue fee in yen. */
@Composable
fun ApplyCardSection(
    title: String,
    subtitle: String,
    weight: Int,
    onClick : () -> Unit,
    enabled : Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, color = SecondaryColors.secondary, style = chipTextStyle(MaterialTheme.typography))
            Text(subtitle, color = SecondaryColors.onSecondaryContainer, style = MaterialTheme.typography.h6)
        }
        // Every Text in this row uses alignByBaseline, so the large h4 amount and the smaller
        // body2 and button labels share one text baseline.
        Row {
            Text(
                "発行手数料",
                modifier = Modifier.alignByBaseline(),
                color = SecondaryColors.onSecondaryContainer,
                style = MaterialTheme.typography.body2
            )
            Spacer(Modifier.width(4.dp))
            // "%,d" groups digits by the default locale; in a comma-grouping locale, 1500 shows as
            // "1,500". A negative fee would keep its minus sign.
            Text(
                "%,d".format(weight),
                modifier = Modifier.alignByBaseline(),
                color = SecondaryColors.onSecondaryContainer,
                style = MaterialTheme.typography.h4
            )
            // The 1dp gap before the yen sign is tighter than the 4dp gap after the label.
            Spacer(Modifier.width(1.dp))
            Text(
                "円",
                modifier = Modifier.alignByBaseline(),
                color = SecondaryColors.onSecondaryContainer,
                style = MaterialTheme.typography.button
            )
        }
        // When enabled is false the button is disabled, though onClick is still wired.
        PrimaryButton(text = buttonLabel("このカードを申し込む"), enabled = enabled, onClick = onClick)
    }
}

// -----------------------------------------------------------------------------
// Usable stores / info section
// -----------------------------------------------------------------------------
@Composable
fun UsableStoresSection(
    title: String,
    subtitle: String,
    stores: List<String>,
    onClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        BulletListSection(
            "1回あたりのチャージ上限",
            listOf(title),
        )
        BulletListSection(
            "本人確認書類の用意",
            listOf(subtitle),
        )
        BulletListSection("使えるお店", stores)
        // The link is aligned to the end edge of the column, under the right-aligned store values.
        LinkText(Modifier.align(Alignment.End), onClick, "使えるお店・使えないお店の注意点")
    }
    }
/**
 * The label sits at the left, and the weighted Spacer pushes the value column to the row's right
 * edge. Values stack 4dp apart and right-aligned. An empty list shows only the label.
 */
@Composable
fun BulletListSection(title: String,items: List<String>) {
     Row {
        Text(title, color = SecondaryColors.secondary, style = MaterialTheme.typography.caption)
        Spacer(Modifier.weight(1f))
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
            // Each string gets its own Text in list order, so duplicates appear twice.
            for ( s1 in items ) {
                Text(s1, color = SecondaryColors.onSecondaryContainer, style = MaterialTheme.typography.caption)
            }
        }
    }
}

// -----------------------------------------------------------------------------
// Monthly limit section
// -----------------------------------------------------------------------------
@Composable
fun MonthlyLimitSection(title: String, subtitle: String) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The centred heading sits above the two limit rows, which reuse BulletListSection with
        // 8dp between them.
        Text(
            "チャージできる金額",
            color = SecondaryColors.onSecondaryContainer,
            style = MaterialTheme.typography.subtitle2
        )
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            BulletListSection("1ヶ月のチャージ上限", listOf(title))
            BulletListSection("持てる残高の上限", listOf(subtitle))
        }
    }
}
