/*
 * Draws one onboarding page and sends its continue button back to the view model.
 * OnboardingNavHost gets the Hilt view model, passes its onAction listener into OnboardingContent,
 * and binds the navigator to that same view model. OnboardingContent wraps the page type in a
 * ContentState and, inside StateContent, builds a ModelActionLambda so the button reports which
 * page was continued. OnboardingPage stacks a cropped full-screen image under a bottom-aligned
 * button column.
 */
package app.onboarding

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.button.AppButton
import app.buttons.ButtonModel
import app.buttons.ButtonSize
import app.navigation.ColumnGap
import app.navigation.ContentState
import app.navigation.Defaults
import app.navigation.NavigationObserver
import app.navigation.StateContent
import app.navigation.bindVM
import app.ui.backgroundEffect
import app.ui.contentOverlay
import app.ui.rememberBackgroundEffect

@Composable
fun OnboardingNavHost(
    navigator: NavigationObserver<OnboardingStep>,
    model: OnboardingPageType,
) {
    val vm: OnboardingViewModel = hiltViewModel()
    OnboardingContent(
        model = model,
        onAction = vm.listeners.onAction,
    )
    // Connects the navigator to the same view model whose listener handles the button.
    navigator.bindVM(vm)
}

@Composable
fun OnboardingContent(
    model: OnboardingPageType,
    onAction: (OnboardingPageType) -> Unit,
) {
    StateContent(
        ContentState(data = model),
        {
            // ModelActionLambda is a plain class, so a fresh instance would never equal the last
            // one; remembering it on onAction and model keeps one instance until either changes.
            val action = remember(onAction, model) { ModelActionLambda(model, onAction) }
            OnboardingPage(
                step = model,
                onContinue = action,
            )
        },
        { },
        Defaults.emptyAction,
    )
}

@Composable
fun OnboardingPage(
    step: OnboardingPageType,
    onContinue: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // No content description is given, and cropping fills the whole box whatever the image's
        // ratio.
        Image(
            step.image.painter(),
            null,
            Modifier.fillMaxSize().backgroundEffect(rememberBackgroundEffect()),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier.align(Alignment.BottomCenter).contentOverlay()
        ) {
            AppButton.Filled(
                Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                ButtonModel(step.buttonText, ButtonSize.Large, onContinue, true),
            )
            ColumnGap(24.dp)
        }
    }
    // Back presses are swallowed while the first page is shown.
    BackHandler(step == OnboardingPageType.Onboarding1, Defaults.emptyAction)
}
