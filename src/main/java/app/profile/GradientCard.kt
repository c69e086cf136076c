/*
 * Draws a full-width card with a title, a rounded gradient progress bar, an optional
 * remaining-time line and a large trailing icon, all placed by ConstraintLayout constraints.
 * GradientCard lays the pieces out and hands the numbers to ProgressBar, which draws an optional
 * track and then a fill scaled by current over total on a Canvas. The text "current / total" and
 * the icon are both anchored to the bar's top and bottom so they sit vertically centred on it.
 * TimeRemaining renders a DropdownMenuExpandState as number and unit pairs and is public, so it
 * can also be used outside the card. The two top-level lists are ready-made colour sets for the
 * gradient and track parameters.
 */
package app.profile

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.image.ImageRes
import app.navigation.Colors
import app.navigation.HorizontalSpacer

val gradientPrimary = listOf(
    Color(0xFFFEA319),
    Colors.PrimaryColors.primary,
)

val gradientSecondary = listOf(
    Color(0xFFFFAC2E),
    Color(0xFFDCC812),
    Color(0xFF0ADD84),
    Color(0xFF029EF5),
)

@Composable
fun GradientCard(
    modifier: Modifier = Modifier,
    title: String,
    current: Int,
    total: Int,
    timeRemaining: DropdownMenuExpandState?,
    endIconImageFile: ImageRes,
    onClick: (() -> Unit)?,
    gradientColors: List<Color>,
    trackColors: List<Color>?,
    enabled: Boolean = true,
) {
    // The clickable modifier is added only when onClick is non-null, so a null callback leaves the
    // card without click handling; the enabled flag does not change this and only controls the
    // small image after the title.
    ConstraintLayout(
        modifier
            .fillMaxWidth()
            .let {
                if (onClick == null) {
                    it
                } else {
                    it.clickable {
                        onClick()
                    }
                }
            }
    ) {
        // All five references are created on every composition, but timeRemainingRef gets
        // constraints only when timeRemaining is non-null.
        val (header, progressBar, progressText, endIcon, timeRemainingRef) = createRefs()
        val typography = MaterialTheme.typography
        Row(
            modifier = Modifier.constrainAs(header) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = typography.titleMedium,
            )
            if (enabled) {
                HorizontalSpacer(8.dp)
                // Drawable resource referenced by its raw id
                Image(
                    painter = painterResource(2131231083),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )
            }
        }
        ProgressBar(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(progressBar) {
                    start.linkTo(parent.start)
                    // The bar hangs 8dp below the header row, so the bar's vertical position
                    // follows the title's height.
                    top.linkTo(header.bottom, 8.dp)
                },
            current = current,
            total = total,
            gradientColors = gradientColors,
            trackColors = trackColors,
        )
        // Centered on top of the progress bar
        Text(
            modifier = Modifier
                .constrainAs(progressText) {
                    top.linkTo(progressBar.top)
                    bottom.linkTo(progressBar.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = "$current / $total",
            style = TextStyle(
                color = Colors.SecondaryColors.secondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 21.sp,
            ),
        )
        // With a null value nothing is composed below the bar, and the card ends at the bar or the
        // icon, whichever reaches lower.
        timeRemaining?.let {
            TimeRemaining(
                modifier = Modifier.constrainAs(timeRemainingRef) {
                    start.linkTo(parent.start)
                    top.linkTo(progressBar.bottom, 4.dp)
                },
                timeRemaining = timeRemaining
            )
        }
        // The negative margin lets the icon overhang the end of the card
        Image(
            modifier = Modifier
                .size(48.dp)
                .constrainAs(endIcon) {
                    top.linkTo(progressBar.top)
                    bottom.linkTo(progressBar.bottom)
                    end.linkTo(parent.end, (-16).dp)
                },
            painter = endIconImageFile.painter(),
            contentDescription = null,
        )

    }
}

/**
 * Two rounded rectangles of the same height share one corner radius, so the fill's ends match the
 * track's ends.
 */
@Composable
private fun ProgressBar(
    modifier: Modifier,
    current: Int,
    total: Int,
    gradientColors: List<Color>,
    trackColors: List<Color>?,
) {
    // Float division, so a total of zero does not throw; with current 3 and total 4 the fraction
    // is 0.75 and the fill covers three quarters of the width.
    val fraction = current.toFloat() / total
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(24.dp)
    ) {
        // Half the height as the radius gives fully rounded ends: at 24dp high the radius is 12dp.
        val cornerRadius = CornerRadius(size.height / 2)
        // Track first, then the filled part scaled by the progress fraction
        trackColors?.let {
            // This draws at the Canvas's full size; with trackColors null no track is drawn and
            // only the fill appears.
            drawRoundRect(
                brush = Brush.horizontalGradient(it),
                cornerRadius = cornerRadius,
            )
        }
        // Drawn after the track so it paints over it, starting at the left edge with only the
        // width scaled by the fraction.
        drawRoundRect(
            brush = Brush.horizontalGradient(gradientColors),
            size = Size(size.width * fraction, size.height),
            cornerRadius = cornerRadius,
        )
    }
}

/**
 * The leading label is drawn outside the inner Row, so the 4dp spacing applies only between the
 * numbers and their unit labels.
 */
@Composable
fun TimeRemaining(
    modifier: Modifier = Modifier,
    timeRemaining: DropdownMenuExpandState
) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "あと：",
            color = Colors.SecondaryColors.onSecondary,
            style = MaterialTheme.typography.labelSmall,
        )
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Day and hour pairs are skipped when null, while the minute pair is always drawn;
            // with day null, hour 2 and minute 5 the row reads "2 時間 5 分" after the label.
            timeRemaining.day?.let {
                Text(
                    text = "$it",
                    color = Colors.SecondaryColors.secondary,
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    text = "日",
                    color = Colors.SecondaryColors.secondary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            timeRemaining.hour?.let {
                Text(
                    text = "$it",
                    color = Colors.SecondaryColors.secondary,
                    style = MaterialTheme.typography.labelSmall,
                )
                Text(
                    text = "時間",
                    color = Colors.SecondaryColors.secondary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // The minute is interpolated directly, so if it were null the text would read "null".
            Text(
                text = "${timeRemaining.minute}",
                color = Colors.SecondaryColors.secondary,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                text = "分",
                color = Colors.SecondaryColors.secondary,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
