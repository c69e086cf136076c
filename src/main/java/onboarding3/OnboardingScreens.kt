/*
 * Builds the notification onboarding screen and ties it to OnboardingViewModel.
 * OnboardingNavigation collects the view model's state and, once data is present, renders
 * OnboardingScreen, which wraps the permission content in a Scaffold. Pressing the bottom button
 * calls nextAction, which sets isClickedNext. The next composition then launches the notification
 * permission request and clears the flag again through dismissAction. The launcher callback passes
 * the user's answer to toggleAction, which updates the repositories and navigates Home.
 */
package onboarding3

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.bridge.rememberPermissionLauncher
import app.event.Event
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.TextButtonDefaultColors
import app.navigation.bindVM
import app.text.StringTexts
import jp.co.lorrefen.kifutown.R

/**
 * Static info page with a title, a message, a decorative image and a bottom-aligned button that
 * triggers nextAction.
 */
@Composable
fun NotificationInfoContent(modifier: Modifier, actions: OnboardingActions) {
    Box(
        modifier = modifier.fillMaxSize().background(Colors.ErrorColors.errorContainer, shape = RectangleShape).navigationBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(fraction = 1f), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(72.dp))
            Text(
                "お知らせの受け方",
                color = Colors.ErrorColors.onErrorContainer,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(24.dp))
            Text(
                "重要なお知らせは\nプッシュ通知で届きます",
                color = Colors.SecondaryColors.secondaryContainer,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displaySmall,
            )
            Spacer(Modifier.height(24.dp))
            Image(
                painter = painterResource(R.drawable.img_push_status1), contentDescription = null, // decorative
                modifier = Modifier.fillMaxSize(), alignment = Alignment.BottomCenter, contentScale = ContentScale.Fit,
            )
        }

        // Placed in the Box rather than the Column, so it overlays the bottom of the image, which
        // fills the remaining space.
        TextButtonDefaultColors(
            text = StringTexts.of("sampleappをはじめる"),
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 24.dp).padding(horizontal = 24.dp),
            onClick = actions.nextAction,
        )
    }
}

/**
 * Turns the isClickedNext flag into a notification permission request and forwards the result to
 * toggleAction.
 */
@Composable
fun NotificationPermissionContent(modifier: Modifier, data: Onbording4State, viewEventListeners: OnboardingActions) {
    val launcher = rememberPermissionLauncher(Manifest.permission.POST_NOTIFICATIONS) {
        viewEventListeners.toggleAction(it)
    }

    if (data.isClickedNext) {
        // SideEffect runs after a successful composition. dismissAction resets the flag, so the
        // following recomposition sees false and skips the launch instead of requesting again on
        // every recomposition.
        SideEffect {
            launcher.launch()
            viewEventListeners.dismissAction()
        }
    }

    NotificationInfoContent(modifier, viewEventListeners)
}

/**
 * Entry point for the flow: it obtains the Hilt view model, renders once state data is non-null
 * and binds the navigator to that view model.
 */
@Composable
fun OnboardingNavigation(navigator: NavigationObserver<Destination>) {
    val viewModel: OnboardingViewModel = hiltViewModel<OnboardingViewModel>()
    val uiState by viewModel.state.collectAsState()

    // data is nullable in UiState, and nothing is drawn while it is null, though the view model
    // starts it non-null.
    uiState.data?.let { data ->
        OnboardingScreen(data, viewModel.actions)
    }
    navigator.bindVM(viewModel)
    OnceEffect(Unit) {
        viewModel.settingsRepository.sendEvent(Event.STutorial(4))
    }
}

@Composable
fun OnboardingScreen(data: Onbording4State, actions: OnboardingActions) {
    Scaffold { innerPadding: PaddingValues ->
        NotificationPermissionContent(modifier = Modifier.padding(innerPadding), data, actions)
    }
}
