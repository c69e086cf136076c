/*
 * Renders one centered row on a rectangular surface-colored background, with a fixed label
 * followed by the lottery number string. The row's width is a fixed fraction of the float passed
 * in, so the caller controls sizing by supplying its own available width.
 */
package app.lottery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.RowGap

/**
 * 抽選番号表示ボックスのAnimatedVisibility用Content。
 * 背景付きの行に「抽選番号:」ラベルと抽選番号を並べて表示。
 */
class LotteryNumberContent(
    private val width: Float,
    private val text: String
) {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        // width is treated as dp and scaled by 0.83; for example, a width of 360 gives a 298.8dp
        // row. Vertical padding of 8dp on each side adds 16dp to the text height.
        Row(
            modifier = Modifier
                .width((width * 0.83f).dp)
                .background(Colors.SurfaceColors.surfaceMid, RectangleShape)
                .padding(horizontal = 0.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label uses the caption style with the on-container color. The number below uses
            // h6 with the container color, so the number is the more prominent of the two.
            Text(
                text = "抽選番号:",
                modifier = Modifier,
                color = Colors.SecondaryColors.onSecondaryContainer,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )

            // Puts a fixed 12dp gap between the label and the number inside the centered row.
            RowGap(12.dp)

            Text(
                text = text,
                modifier = Modifier,
                color = Colors.SecondaryColors.secondaryContainer,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h6
            )
        }
    }
}
