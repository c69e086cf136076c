/*
 * Holds fixed parts of the convenience-store charge detail screen as composable lambdas inside an
 * object, so each lambda is created once and the same instance can be passed to a screen on every
 * recomposition. The title and icon lambdas take no receiver, so they fit plain composable slots.
 * The sticky header and notice lambdas need a LazyItemScope receiver, so they can run only inside
 * a lazy list item or header. None of them takes parameters; they show fixed strings, theme
 * styles, colors and resources.
 */
package app.charge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.LazyItemGap
import app.ui.theme.TypographyHolder
import jp.co.lorrefen.kifutown.R

internal object CvsDetailComposables {
    /**
     * Title text meaning “convenience store charge”, tinted with the secondary container color and
     * sized by the theme's headlineMedium style.
     */
    val convenienceTitleLambda: @Composable () -> Unit = {
        Text(
            text = "コンビニチャージ",
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.headlineMedium,
        )
    }

    /**
     * The vector comes from r1.a_2.a(); with a null content description, accessibility services
     * treat the icon as decorative.
     */
    val progressLambda: @Composable () -> Unit = {
        Icon(
            imageVector = r1.a_2.a(),
            contentDescription = null,
        )
    }

    /**
     * The opaque white fill on the column keeps rows that scroll underneath from showing through
     * while this is pinned as a header.
     */
    val stickyHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Colors.white,
                    shape = RectangleShape,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Gaps of 8dp above and 24dp below frame the image, so the header is 32dp taller than
            // the image.
            LazyItemGap(size = 8.dp)
            // Padding is applied after the background, so the 24dp side insets are also painted
            // white, and the image is centered between them.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Colors.white,
                        shape = RectangleShape,
                    )
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.img_cvs1),
                    contentDescription = null,
                )
            }
            LazyItemGap(size = 24.dp)
        }
    }

    /**
     * Tells the user that only one charge request may exist and that the current one must be
     * cancelled before another is created; it uses the same 24dp inset as the header image.
     */
    val chargeRequestNoticeLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "チャージリクエスト作成は1件までです。新たにチャージリクエストを作成するには、このチャージリクエストを中止してからやりなおしてください。",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = Colors.SecondaryColors.onSecondaryContainer,
            style = TypographyHolder.chipTextStyle(MaterialTheme.typography),
        )
    }
}
