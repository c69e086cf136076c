/*
 * Renders a static notice screen for a user who is already logged in, and turns its taps into
 * navigation callbacks. TwitterNavHost gets a Hilt-provided TwitterViewModel, passes its state
 * flow and callbacks into TwitterContent, and binds the view model to the navigator it was given.
 * TwitterContent wraps LoggedInContent in the shared titled layout with a back-arrow action.
 * LoggedInContent lays out a banner, two images, a heading, a tappable notice link and a close
 * button. The back arrow and the close button both call onDone, and a tap inside an annotated span
 * of the notice calls onNavigate with that annotation's value.
 */
package app.support

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.image.DrawableImageRes
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import app.profile.ActionButton
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showTitledContent
import app.navigation.bindVM
import androidx.compose.ui.text.AnnotatedString

@Composable
fun TwitterNavHost(navigator: NavigationObserver<NavigationAction>) {
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so recomposition
    // reuses the same view model and the same callbacks object.
    val viewModel = hiltViewModel<TwitterViewModel>()
    // collectAsState subscribes to the state flow and recomposes this content whenever a new
    // UiState is emitted.
    TwitterContent(viewModel.state.collectAsState().value, viewModel.callbacks)
    // Links the view model to the navigator passed in, after the content has been set up.
    navigator.bindVM(viewModel)
}

@Composable
internal fun TwitterContent(
    state: UiState<Unit, Nothing>,
    callbacks: IssuanceNavigation,
) {
    // Title, error content and retry are left empty, so only the main content and the back action
    // carry behaviour.
    showTitledContent(
        uiState = state,
        title = { },
        errorContent = { },
        actions = {
            IconButton(onClick = callbacks.onDone) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        mainContent = { LoggedInContent(callbacks) },
        onRetry = {},
    )
}

/**
 * The link handler is remembered with callbacks as its key, so ClickableText gets the same lambda
 * until a different callbacks object is passed in.
 */
@Composable
internal fun LoggedInContent(
    callbacks: IssuanceNavigation,
) {
    // タップ位置にある URL アノテーションを取り出して遷移する
    val onLinkClick =
        remember(callbacks) {
            { index: Int ->
                twitterNoticeLink
                    .getStringAnnotations(
                        tag = "URL",
                        start = index,
                        end = index,
                    ).firstOrNull()
                    ?.let { url ->
                        callbacks.onNavigate(url.item)
                    }
                // The explicit Unit makes the lambda return Unit rather than the nullable result
                // of ?.let, matching ClickableText's (Int) -> Unit. The lookup above passes the
                // tapped offset as both start and end, so only annotations covering that character
                // match: a tap at offset 30 hits a span over 25..40 but not one over 0..10. With
                // no match, firstOrNull gives null and nothing is emitted.
                Unit
            }
        }
    // The whole screen scrolls vertically and is inset above the navigation bar, so the close
    // button can still be reached on short screens.
    Column(
        modifier =
                Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .navigationBarsPadding(),
    ) {
        // Banner saying the user is already logged in, on the low surface colour with 16 dp of
        // padding below the text.
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(
                        Colors.SurfaceColors.surfaceLow,
                    ).padding(bottom = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = "既にログイン済みです。",
                color = Colors.SecondaryColors.onSecondaryContainer,
                style = MaterialTheme.typography.subtitle2,
            )
        }
        // Scaled to the full width, with its height following the image's aspect ratio; the null
        // content description marks it as decorative for accessibility services.
        Image(
            painter = DrawableImageRes(2131231488).painter(),
            modifier =
                Modifier
                    .fillMaxWidth(),
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Announcement heading; the explicit newline splits it into two centred lines.
            Text(
                modifier = Modifier,
                text =
                    "examplepay公式Twitterで\n" +
                        "実施のお知らせをします。",
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h4,
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Only taps that land inside an annotated span of twitterNoticeLink lead anywhere; all
            // other taps are ignored by onLinkClick.
            ClickableText(
                text = twitterNoticeLink,
                style = MaterialTheme.typography.caption.copy(color = Colors.SecondaryColors.onSecondaryContainer),
                onClick = onLinkClick,
            )
            Spacer(modifier = Modifier.height(32.dp))
            Image(
                painter = DrawableImageRes(2131231489).painter(),
                modifier =
                    Modifier
                        .fillMaxWidth(),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Closing uses the same onDone as the back arrow, so both paths emit
            // NavigationAction.Up through the view model.
            ActionButton(
                label = "閉じる",
                onClick = callbacks.onDone,
            )
        }
    }
}

/** The notice's text (DonationMessage): its account handle carries the account's id under the "URL" annotation. */
internal val twitterNoticeLink: AnnotatedString get() = DonationMessage.content
