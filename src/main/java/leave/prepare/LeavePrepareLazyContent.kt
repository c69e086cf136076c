/*
 * Builds the list content of a scrollable screen. It shows a green header holding the balance, a
 * note and a full-width image, then a link row and a next button, with spacers between them. The
 * class is itself a function of LazyListScope, so an instance can be used wherever such a function
 * is expected. State and callbacks are fixed at construction, so showing a changed amount needs a
 * new instance.
 */
package leave.prepare

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.navigation.LinkText
import app.navigation.TextButtonDefaultColors as PrimaryButton
import app.text.StringTexts
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.layout.ContentScale
import jp.co.lorrefen.kifutown.R
import leave.prepare.WithdrawComposables.spacerLargeContent
import leave.prepare.WithdrawComposables.spacerMediumContent
import leave.prepare.WithdrawComposables.spacerSmallContent

/**
 * 退会準備画面の LazyColumn の内容
 */
class LeavePrepareLazyContent(
    private val state: LeavePrepareState,
    private val actions: LeavePrepareActions,
    private val onNextClick: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // apply makes scope the receiver, so each item call adds one separate entry to that list,
        // in the order written.
        scope.apply {
            item {
                // The background is set on the outer column, which the full-width image widens to
                // the item width, so the green runs edge to edge behind both the text and the
                // image.
                Column(
                    modifier = Modifier
                        .background(color = Color(0xFFD8F4E5), shape = RectangleShape),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only the text block is inset by 24dp. The image below sits outside this
                    // column so it can span the full width.
                    Column(modifier = Modifier.padding(horizontal = 24.dp)) {
                        Spacer(modifier = Modifier.height(32.dp))
                        BalanceDisplay(
                            Modifier.fillMaxWidth(),
                            state.amount
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(text = "残高はクレジットカードのようにネットショッピングや街のお店などVisa加盟店でお支払いにご利用いただけます。")
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // FillWidth scales the image to the available width while keeping its aspect
                    // ratio. A null contentDescription gives accessibility services nothing to
                    // read for it.
                    Image(
                        painter = painterResource(R.drawable.ic_show_store_guide),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }

            item {
                spacerSmallContent()
            }

            item {
                // The link comes first in a start-aligned row, and a fixed 16dp spacer follows it
                // at the end.
                Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top) {
                    LinkText(
                        linkText = "使えるお店・使えないお店の注意点",
                        onClick = actions.expandSheet
                    )
                    Spacer(Modifier.width(16.dp))
                }
            }

            item {
                spacerLargeContent()
            }

            item {
                // PrimaryButton is an import alias for TextButtonDefaultColors.
                // navigationBarsPadding is applied after the 36dp horizontal padding, adding the
                // system navigation bar inset so the button is not drawn under that bar.
                PrimaryButton(
                    text = StringTexts.of("次へ"),
                    modifier = Modifier.padding(horizontal = 36.dp).navigationBarsPadding(),
                    onClick = onNextClick
                )
            }

            item {
                spacerMediumContent()
            }
        }
    }
}
