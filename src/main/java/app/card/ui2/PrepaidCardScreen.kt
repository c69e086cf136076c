/*
 * Renders the prepaid card panel from a PrepaidCardState. A ready state gets a bordered card with
 * a banner image and label chosen by card type, a help icon, a card-info button and the balance
 * row, followed by a link to store notes. A loading state shows only the balance row and a
 * divider, and any other state draws nothing. Taps are not handled here but passed to the caller's
 * callbacks. The card box and its button share layout positions through remembered state, so an
 * optional pedestal image can be laid over the card relative to the button.
 */
package app.card.ui2

import app.navigation.ColumnGap
import app.navigation.Colors
import app.navigation.LinkText
import app.navigation.RowGap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import androidx.compose.ui.graphics.Color
import jp.co.lorrefen.kifutown.R
import app.help.HelpLink
import app.card.ui2.PrepaidCardState.CardType
import app.image.DrawableImageRes

@Composable
fun PrepaidCardScreen(
    model: PrepaidCardState,
    onClickTopUp: () -> Unit,
    onClickLink: (HelpLink) -> Unit,
    onClickPrepaidCardInfo: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .background(Colors.LightColors.surface)
    ) {
        // Only Ready and Loading produce content; the else branch leaves the padded outer Column
        // empty.
        when (model) {
            is PrepaidCardState.Ready -> {
                // Holds the card box's layout coordinates once it has been placed; it stays null
                // until the box's first global positioning callback, and the button's callback
                // reads it to convert the button's position.
                var cardCoordinates by remember {
                    mutableStateOf<LayoutCoordinates?>(null)
                }

                Box(
                    modifier = Modifier
                        .onGloballyPositioned {
                            cardCoordinates = it
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Bounds of the card info button, relative to the card box
                    var buttonBounds by remember { mutableStateOf(Rect.Zero) }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(1.dp, Colors.BorderColors.border, RoundedCornerShape(16.dp))
                            .padding(horizontal = 16.dp, vertical = 24.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This when is used as an expression, so it must be exhaustive; a new
                            // CardType will not compile until it gets a banner here, a help link
                            // below and a label in cardLabel.
                            val cardBannerImageResId: Int = when (model.cardType) {
                                CardType.CategoryNet -> R.drawable.text_4_net_only_kruk
                                CardType.AriRite -> R.drawable.text_4_right
                                CardType.AriPlus -> R.drawable.text_4_plus
                            }
                            Image(
                                painter = DrawableImageRes(cardBannerImageResId).painter(),
                                contentDescription = null,
                                modifier = Modifier.width(56.dp).wrapContentHeight(),
                                contentScale = ContentScale.FillWidth
                            )
                            RowGap(16.dp)
                            Column {
                                Row {
                                    Text(
                                        cardLabel(model.cardType),
                                        color = Colors.SecondaryColors.secondaryContainer,
                                        style = MaterialTheme.typography.subtitle2
                                    )

                                    Spacer(Modifier.width(4.dp))
                                    Image(
                                        painter = painterResource(R.drawable.stat_info_rounded),
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp).clickable {
                                            // Each card type opens its own help topic, so the
                                            // icon's target follows model.cardType rather than
                                            // being fixed.
                                            onClickLink(when (model.cardType) {
                                                CardType.AriPlus -> HelpLink.AboutRealCardPlus
                                                CardType.AriRite -> HelpLink.AboutRealCardLite
                                                CardType.CategoryNet -> HelpLink.AboutVirtualCard
                                            })
                                        }
                                    )
                                }
                                ColumnGap(16.dp)
                                AppButton.filled(
                                    modifier = Modifier
                                        .onGloballyPositioned { buttonCoordinates ->
                                            val card = cardCoordinates
                                            // If the card box has not reported its coordinates
                                            // yet, buttonBounds keeps its previous value, which is
                                            // Rect.Zero before any layout.
                                            if (card != null) {
                                                // Maps the button's bounds into the card box's
                                                // coordinate space, with clipping on, so the
                                                // pedestal offsets below are measured from the box's
                                                // top-start corner. That is the same origin the
                                                // offset modifier uses under TopStart alignment.
                                                buttonBounds = card.localBoundingBoxOf(buttonCoordinates, true)
                                            }
                                        },
                                    appButtonModel = AppButtonModel(
                                        "カード情報を見る",
                                        AppButtonSize.XSmall,
                                        onClickPrepaidCardInfo,
                                        true
                                    )
                                )
                            }
                        }
                        ColumnGap(16.dp)
                        BalanceSection(model, onClickTopUp)
                    }
                    // Declared after the card Column inside the same Box, so the pedestal is drawn
                    // on top of the card.
                    if (model.isPedestalVisible) {
                        val density = LocalDensity.current
                        // Keyed on buttonBounds so the derived value is rebuilt when the bounds
                        // change. The pixel y of the button's top edge is converted to dp, so the
                        // pedestal's top lines up with the button's top.
                        val pedestalY by remember(buttonBounds) {
                            derivedStateOf {
                                with(density) { buttonBounds.topCenter.y.toDp() }
                            }
                        }
                        // Centers the 180dp wide image horizontally on the button
                        val pedestalX by remember(buttonBounds) {
                            derivedStateOf {
                                // Worked example: at density 2 with the button centered at x =
                                // 300px, this gives 150dp − 90dp = 60dp. With Rect.Zero before
                                // layout, the image sits at offset (−90dp, 0dp).
                                with(density) { buttonBounds.center.x.toDp() } - 180.dp / 2
                            }
                        }
                        Image(
                            painter = painterResource(R.drawable.pedestal),
                            contentDescription = null,
                            modifier = Modifier
                                .offset(x = pedestalX, y = pedestalY)
                                .size(180.dp)
                        )
                    }
                }
                ColumnGap(12.dp)
                // Aligned to the end of the outer Column, below the card box and a 12dp gap.
                LinkText(
                    Modifier.align(Alignment.End),
                    { onClickLink(HelpLink.AvailableStores) },
                    "使えるお店・使えないお店の注意点"
                )
            }
            is PrepaidCardState.Loading -> {
                // The loading state reuses BalanceSection, so balance and amountStyle must be
                // readable on every PrepaidCardState, not just on Ready.
                Column {
                    BalanceSection(model, onClickTopUp)
                    ColumnGap(16.dp)
                    Divider()
                }
            }
            else -> {}
        }
    }
}

/**
 * Draws a caption, then a row with the balance amount, its point-unit label and a tappable top-up
 * control. The amount and unit share a color taken from model.amountStyle, and the whole
 * icon-and-caption column calls onClickTopUp.
 */
@Composable
fun BalanceSection(model: PrepaidCardState, onClickTopUp: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.LightColors.surface)
    ) {
        Row {
            Text(text = "利用可能な残高",
                color = Colors.SecondaryColors.secondary,
                style = MaterialTheme.typography.subtitle2
            )
        }
        Row(verticalAlignment = Alignment.Bottom) {
            // Color(ULong) treats the number as Compose's packed color value, not as a plain ARGB
            // Int, so amount is converted with toULong before use. The 42sp amount and the smaller
            // unit text are aligned on their baselines.
            Text(text = model.balance.resolveComposable(),
                modifier = Modifier.alignByBaseline(),
                color = Color(model.amountStyle.amount.toULong()),
                style = MaterialTheme.typography.subtitle1.copy(fontSize = 42.sp)
            )
            // The weight with fill = true gives this text all the width left in the row, which
            // pushes the top-up column to the row's end edge.
            Text(text = LocalContext.current.getString(R.string.pt),
                modifier = Modifier
                    .alignByBaseline()
                    .fillMaxWidth()
                    .weight(1f, true),
                color = Color(model.amountStyle.amount.toULong()),
                style = MaterialTheme.typography.h6
            )
            // Clickable is applied to the whole column, so both the icon and its caption trigger
            // onClickTopUp.
            Column(
                modifier = Modifier
                    .wrapContentSize()
                    .clickable(onClick = onClickTopUp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is loaded by a raw resource id rather than an R constant, so it depends
                // on the id generated at build time.
                Image(
                    painter = painterResource(2131231263),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp)
                )
                Text(text = "増やす",
                    color = Colors.SecondaryColors.secondaryContainer,
                    style = MaterialTheme.typography.overline
                )
            }
        }
    }
}

/**
 * Maps each card type to its display label, shown in the card header next to the help icon.
 * Because the when is exhaustive over CardType, the function always returns a label, and adding a
 * card type requires a new branch here.
 */
fun cardLabel(cardType: CardType): String {
    return when (cardType) {
        CardType.CategoryNet ->
            "EXAMPLEPAYカード ネット専用"
        CardType.AriRite ->
            "EXAMPLEPAYカード ライト"
        CardType.AriPlus ->
            "EXAMPLEPAYカード プラス"
    }
}
