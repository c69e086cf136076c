/*
 * Draws a login prompt in a column: a notice that login is needed to show messages, then a
 * tappable label leading to member registration and login, with gaps of 12, 12 and 16 dp between
 * the parts. Each tap goes to the view model's login handler.
 */
package app.notification.ui

import app.navigation.Colors
import app.navigation.ColumnGap
import h1.b_2
import m2.o0_2
import q1.x7_2
import q1.z7_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class LoginPromptContent(val viewModel: NotificationViewModel) : @Composable (b_2) -> Unit {
    @Composable
    override fun invoke(item: b_2) {
        Column(
            modifier = androidx.compose.foundation.layout.i_2.c(1.0F, Modifier)
                .background(Colors.white, o0_2.a)
                .padding(horizontal = 16.dp),
            horizontalAlignment = g2.a_2.a_3.m,
            verticalArrangement = g1.d_2.c
        ) {
            ColumnGap(height = 12.dp)

            x7_2.b(
                "メッセージを表示するにはログインが必要です",
                color = Colors.SecondaryColors.tertiary,
                style = z7_2.b.current.l,
            )

            ColumnGap(height = 12.dp)

            // The background and click handler are set before the text adds its 16 by 8 dp
            // padding, so both cover the padded area and not just the glyphs.
            val buttonModifier = d1.h_2.d(Modifier, m1.g_2.a(24))
                .background(Colors.SurfaceColors.surfaceHigh, o0_2.a)
                .clickable(onClick = { viewModel.onLoginClick()() })

            x7_2.b(
                "会員登録・ログインへ",
                modifier = buttonModifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = Colors.white,
                style = z7_2.b.current.m,
            )

            ColumnGap(height = 16.dp)
        }
    }
}
