/*
 * Renders a challenge result screen from a view model's UI state, with a close icon laid over it.
 * ChallengeRoute fetches the view model through Hilt, collects its state and hands it with the
 * view model's navigation handler to ResultContent. ResultContent picks the loaded, error or empty
 * branch. On the loaded branch, ResultPanel stacks a colored header (MessageColumn plus the
 * ActionButtons image band) above a light footer whose button calls the handler's onAction. The
 * same handler also serves the close icon, the error dialog and RewardOverlay.
 */
package app.challenge

import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showRetryableContent
import app.navigation.Defaults
import app.navigation.OnceEffect
import app.navigation.bindVM
import app.navigation.VerticalSpacer as VerticalSpace
import app.ui.PrimaryButton
import app.navigation.Colors
import app.event.Event.SGarnoraResultDraw
import app.dialog.AlertDialog
import app.text.buttonLabel
import app.reward.RewardOverlay
import androidx.compose.runtime.Composable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun ChallengeRoute(
    navigator: NavigationObserver<ChallengeDestination>,
) {
    val vm = hiltViewModel<GarnoraPlayViewModel>()
    val state by vm.state.collectAsState()
    // This sits in the composable body rather than in an effect, so it runs again on every
    // recomposition of ChallengeRoute.
    navigator.bindVM(vm)

    ResultContent(
        state = state,
        navHandler = vm.navigationHandler,
    )

    // The Unit key never changes between recompositions, so tracking is handed to OnceEffect
    // rather than called in the body, where it would fire each time state changes.
    OnceEffect(Unit) {
        vm.tracker.track(SGarnoraResultDraw)
    }
}

@Composable
fun ResultContent(
    state: UiState<ItemDetail, ErrorModel>,
    navHandler: ChallengeCallbacks,
) {
    // The first lambda draws loaded content, the second draws an error dialog wired to the
    // handler's retry and dismiss callbacks, and Defaults.emptyAction fills the third slot.
    showRetryableContent(
        state,
        {
            // If data is null the content slot emits nothing, so neither the panel nor the close
            // icon appears.
            state.data?.let { item ->
                Box(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    ResultPanel(item = item, navHandler = navHandler)

                    // Declared after ResultPanel inside the same Box, so it is drawn above the
                    // scrolling panel and above whatever RewardOverlay emits; statusBarsPadding
                    // keeps the 32dp tap target below the status bar.
                    Image(
                        painter = painterResource(id = 2131231104), contentDescription = null,
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(top = 8.dp, end = 16.dp)
                            .size(32.dp)
                            .shadow(elevation = 4.dp, shape = CircleShape)
                            .clip(CircleShape)
                            .clickable { navHandler.onClose() }
                            .align(Alignment.TopEnd),
                    )
                }
            }
        },
        { errorModel ->
            AlertDialog(errorModel, navHandler.onErrorRetry, navHandler.onErrorDismiss)
        },
        Defaults.emptyAction,
    )
}

/**
 * Stacks a bottom-anchored background image with a text column that sits 44dp above the Box's
 * bottom edge; the Box takes the size of its larger child, so a tall image leaves room above the
 * text. The column shows the caller's title, a fixed string in h6 and the caller's message,
 * centered horizontally.
 */
@Composable
fun MessageColumn(
    modifier: Modifier = Modifier,
    title: AnnotatedString,
    message: AnnotatedString,
) {
    Box(
        modifier = modifier,
    ) {
        Image(
            painter = painterResource(id = 2131231260), contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 44.dp)
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
            )
            VerticalSpace(4.dp)

            Text(
                text = "\u3042\u3044\u3053",
                style = MaterialTheme.typography.h6,
            )

            Text(
                text = message,
            )
        }
    }
}

@Composable
fun ActionButtons() {
    // One size serves both the band's height and the centered image, so the image exactly spans
    // the band vertically.
    val imageSize = 280.dp
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(imageSize),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // Two weight-1 children split the 280dp band into halves of 140dp each, leaving the
            // upper half transparent over the caller's primary background.
            Spacer(
                modifier = Modifier
                    .weight(1f),
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                Image(
                    painter = painterResource(id = 2131231006),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )

                // Fills whatever height the image above leaves in the lower 140dp with the light
                // background, so the band's lower half matches the footer color below it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Colors.Background.light),
                )
            }
        }

        // Drawn last in the Box, so it overlaps the seam between the primary-colored upper half
        // and the light lower half.
        Image(
            painter = painterResource(id = 2131231224),
            contentDescription = null,
            modifier = Modifier
                .size(imageSize)
                .align(Alignment.Center),
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
fun ResultPanel(
    item: ItemDetail,
    navHandler: ChallengeCallbacks,
) {
    // The same margin serves as horizontal padding for the header text, the footer text and the
    // button, and as the gap below the button.
    val margin = 24.dp
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.light)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.primary),
        ) {
            // Leaves 120dp at the top of the header free, which the close icon, drawn on top at
            // TopEnd, can occupy.
            VerticalSpace(120.dp)

            MessageColumn(
                modifier = Modifier.padding(horizontal = margin),
                title = buildAnnotatedString {
                    // toSpanStyle keeps only character-level styling from each typography entry,
                    // so the count and the fixed suffix can share one Text at different sizes;
                    // with challengeCount 3 the title starts with "3" in h3, followed by the
                    // suffix in subtitle2.
                    withStyle(MaterialTheme.typography.h3.toSpanStyle()) {
                        append(item.challengeCount.toString())
                    }
                    withStyle(MaterialTheme.typography.subtitle2.toSpanStyle()) {
                        append("\u56de\u76ee\u306e\u6311\u6226")
                    }
                },
                message = buildAnnotatedString {
                    withStyle(MaterialTheme.typography.h4.toSpanStyle()) {
                        append("\u52dd\u3063\u305f\u3089")
                    }
                    // The amount is set at 42sp bold between two h4 runs; suffixText comes from
                    // rewardAmount itself, so the unit text follows the value's own formatting.
                    withStyle(SpanStyle(fontSize = 42.sp, fontWeight = FontWeight.Bold)) {
                        append(item.rewardAmount.displayValue())
                    }
                    withStyle(MaterialTheme.typography.h4.toSpanStyle()) {
                        append(item.rewardAmount.suffixText())
                        append("\u30b2\u30c3\u30c8\uff01")
                    }
                },
            )
            VerticalSpace(30.dp)

            ActionButtons()
        }

        // The footer keeps the light background, continuing the light lower half of the
        // ActionButtons band so the two read as one area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.Background.light),
        ) {
            VerticalSpace(48.dp)

            Text(
                text = "\u3088\u3057\uff01\u3082\u3046\u4e00\u5ea6\uff01",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4,
            )
            VerticalSpace(16.dp)

            // The handler's onAction is passed directly as the click callback.
            PrimaryButton(
                buttonLabel("\u518d\u6311\u6226\u3059\u308b"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = margin),
                onClick = navHandler.onAction,
            )
            VerticalSpace(margin)

            // An empty Spacer whose only height comes from the navigation-bar inset, so the button
            // stays clear of the system bar at the end of the scroll.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }

    // Emitted after the Column and not inside it, so within ResultContent's Box it is laid over
    // the panel instead of scrolling with it.
    RewardOverlay(item.overlay, item.overlayEvent, navHandler)
}
