/*
 * Draws the onboarding page and connects it to its view model. OnboardingRoute obtains the view
 * model through Hilt, renders OnboardingContent with the view model's callbacks and binds the
 * navigator so the view model's emitted OnboardingEvent actions reach it. It also logs that the
 * tutorial was shown. OnboardingContent holds no state: it lays out a heading, a tagline and an
 * image in a centered column, and a next button anchored to the bottom whose click goes straight
 * to the callback.
 */
package onboarding2

import app.navigation.TextButtonDefaultColors
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.bindVM
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.text.StringTexts
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import jp.co.lorrefen.kifutown.R

@Composable
fun OnboardingRoute(navigator: NavigationObserver<OnboardingEvent>) {
    val viewModel = hiltViewModel<OnboardingViewModel>()
    OnboardingContent(callbacks = viewModel.callbacks)
    // Binds the navigator to this view model so actions emitted by the next-button handler reach
    // the caller's navigation.
    navigator.bindVM(viewModel)

    // The constant Unit key gives the effect nothing to restart on, so the tutorial event is not
    // resent on each recomposition.
    OnceEffect(Unit) {
        viewModel.logTutorialShown()
    }
}

@Composable
fun OnboardingContent(callbacks: OnboardingCallbacks) {
    Scaffold { innerPadding ->
        Box(
            modifier = Modifier
                    .fillMaxSize()
                    .background(Colors.ErrorColors.errorContainer, RectangleShape)
                .padding(innerPadding)
                .navigationBarsPadding(),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(72.dp))
                Text(
                    text = "Examplepay\u3068\u306f",
                    color = Colors.ErrorColors.onErrorContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button,
                )
                Spacer(Modifier.height(24.dp))
                Text(
                    text = "楽しいコトが、お金に変わる\n新しいプラットフォームです",
                    color = Colors.SecondaryColors.secondaryContainer,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h3,
                )
                // Placed last in the Column, the image is limited to the height left below the
                // texts; Fit with BottomCenter scales it down whole and rests it at the bottom.
                Image(
                    painter = painterResource(R.drawable.onboarding),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.Fit,
                )
            }
            // The button is a child of the Box rather than the Column, so it overlays the bottom
            // of the image instead of being pushed below it, inset 24dp from the bottom and sides.
            TextButtonDefaultColors(
                text = StringTexts.of("次へ"),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 24.dp)
                    .padding(horizontal = 24.dp),
                onClick = callbacks.getNextClickHandler(),
            )
        }
    }
}
