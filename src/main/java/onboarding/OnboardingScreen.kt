/*
 * Shows one onboarding step as a full-screen image with one large button at the bottom, and logs a
 * tutorial event for that step. ShowOnboarding gets the Hilt view model, draws the step through
 * OnboardingHost and sends the event. OnboardingHost wraps OnboardingPage in showRetryableContent
 * and takes over back presses on the first step. The caller's onClickNext is passed down unchanged
 * to the button.
 */
package onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.event.Event
import app.navigation.Defaults
import app.navigation.OnceEffect
import app.navigation.UiState
import app.navigation.showRetryableContent
import app.navigation.ColumnGap
import app.onboarding.OnboardingPageType as OnboardingStep

@Composable
fun ShowOnboarding(
    model: OnboardingStep,
    onClickNext: () -> Unit,
) {
    val viewModel = hiltViewModel<OnboardingViewModel>()
    OnboardingHost(model, onClickNext)
    // Keyed on model, so each new step gets its own effect; the event number is the enum ordinal
    // plus one, so ordinal 0 sends 1.
    OnceEffect(key = model, block = {
        viewModel.eventSink.sendEvent(Event.SWalletTutorial(model.ordinal + 1))
    })
}

@Composable
fun OnboardingHost(
    model: OnboardingStep,
    onClickNext: () -> Unit
) {
    // The state always carries the step as data, and the error slot is the empty composable from
    // OnboardingLambdas.
    showRetryableContent(
        uiState = UiState<OnboardingStep, Exception>(data = model),
        mainContent = { OnboardingPage(model = model, onClickNext = onClickNext) },
        errorContent = OnboardingLambdas.onboardingContent,
        onRetry = Defaults.emptyAction,
    )
    // Enabled only on Onboarding1, where back presses go to Defaults.emptyAction instead of the
    // normal back dispatch; on later steps back is left to other handlers.
    BackHandler(
        enabled = model == OnboardingStep.Onboarding1,
        onBack = Defaults.emptyAction
    )
}

@Composable
fun OnboardingPage(
    model: OnboardingStep,
    onClickNext: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Scaled to the full width and scrollable, so a tall image can be scrolled under the
        // button that overlays it.
        Image(
            painter = model.image.painter(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding(),
        ) {
            AppButton.filled(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                appButtonModel = AppButtonModel(
                    text = model.buttonText,
                    size = AppButtonSize.Large,
                    onClick = onClickNext,
                    states = true
                ),
            )
            ColumnGap(24.dp)
        }
    }
}
