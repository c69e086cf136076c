/*
 * Renders the splash route: a Lottie animation that reports when it finishes, with overlays chosen
 * from the view model's state. SplashScreenRoute gets the Hilt view model and passes its UiState
 * and callbacks to SplashDialog. It starts the launch when the lifecycle phase becomes Resumed.
 * SplashDialog sends error outcomes to an update alert, and in main content draws the animation
 * plus one overlay picked from LaunchState. User actions reach the view model only through
 * SplashScreenCallbacks.
 */
package splash

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.dialog.AlertDialog
import app.dialog.AppDialog
import app.dialog.DialogPresets
import app.dialog.LoadingScreen
import app.image.DrawableImageRes
import app.navigation.Colors
import app.navigation.Defaults
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showRetryableContent
import app.text.StringTexts
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import jp.co.lorrefen.kifutown.R

/**
 * Plays the raw splash animation once, full screen over the error container color, then calls
 * onSplashFinished.
 */
@Composable
internal fun SplashScreen(callbacks: SplashScreenCallbacks) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.ab_splash)
    )
    // With default settings the animation runs a single iteration, so progress climbs from 0f to
    // 1f and then stays at 1f.
    val progress by animateLottieCompositionAsState(composition)

    LottieAnimation(
        composition = composition,
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Colors.ErrorColors.errorContainer,
                shape = RectangleShape
            )
    )

    // This check runs in an effect keyed on completion, so onSplashFinished fires once when
    // progress reaches 1f, not on each recomposition.
    LaunchedEffect(progress == 1f) {
        // The effect also runs when its key is false (first composition, progress below 1f), so
        // this check keeps the callback from firing then.
        if (progress == 1f) {
            callbacks.onSplashFinished()
        }
    }
}

@Composable
fun SplashScreenRoute(navigator: NavigationObserver<LaunchNavigation>) {
    val viewModel = hiltViewModel<SplashViewModel>()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    SplashDialog(uiState, viewModel.callbacks)
    navigator.bindVM(viewModel)

    // Until the flow emits, Phase.Init is assumed, which takes the else branch and starts nothing.
    val phase by viewModel.phase.collectAsState(SplashViewModel.Phase.Init)
    // The cast requires the screen to be hosted in an Activity context and throws if it is not.
    val activity = LocalContext.current as Activity

    // Keyed on phase, so startLaunch runs again each time the phase changes back to Resumed.
    LaunchedEffect(phase) {
        when (phase) {
            SplashViewModel.Phase.Resumed -> viewModel.startLaunch(activity)
            else -> Defaults.emptyAction
        }
    }
}

@Composable
private fun SplashDialog(
    uiState: UiState<SplashScreenState, StartupOutcome>,
    callbacks: SplashScreenCallbacks
) {
    showRetryableContent(
        uiState,
        errorContent = { outcome ->
            when (outcome) {
                is StartupOutcome.UpdateDialog -> AlertDialog(
                    model = outcome,
                    onClickConfirm = callbacks.onCloseClick,
                    onDismiss = callbacks.onDismiss
                )
                // These outcomes draw nothing here, leaving the screen empty for them.
                StartupOutcome.InvalidUserError -> Defaults.emptyAction
                is StartupOutcome.MaintenanceError -> Defaults.emptyAction
            }
        },
        onRetry = callbacks.onBackClick,
        mainContent = {
            SplashScreenContent(callbacks)
            uiState.data?.let {
                // With null data only the animation is drawn; otherwise dialogState picks at most
                // one overlay, emitted after the animation.
                when (it.dialogState) {
                    LaunchState.LongLoading -> {
                        LoadingScreen(text = StringTexts.of("Exampleアプリを起動中です"))
                    }
                    LaunchState.ConfirmChangeToTermOfService -> {
                        // The dialog cannot be dismissed by the user. Its button calls
                        // dialogStyle, its action calls onSkipClick and its dismiss path calls
                        // onPrivacyClick.
                        AppDialog(
                            image = DrawableImageRes(R.drawable.ic_drowsy),
                            title = "利用規約等の\n改定に関するお知らせ",
                            leadingContent = {
                              AppButton.filled(
                                  appButtonModel = AppButtonModel(
                                      text = "利用規約ページへ",
                                      size = AppButtonSize.Large,
                                      onClick = callbacks.dialogStyle,
                                      true
                                  ),
                                  modifier = Modifier.fillMaxWidth()
                              )
                            },
                            onAction = callbacks.onSkipClick,
                            dismissible = false,
                            onDismiss = callbacks.onPrivacyClick,
                        )
                    }
                    // The lambdas read onConfirmClick and onCancelClick when clicked rather than
                    // when composed.
                    LaunchState.SuggestAppUpdate -> AlertDialog(
                        DialogPresets.updateDialog,
                        onClickConfirm = { callbacks.onConfirmClick() },
                        onDismiss = { callbacks.onCancelClick() }
                    )
                    else -> Defaults.emptyAction
                }
            }
        }
    )
}

@Composable
internal fun SplashScreenContent(callbacks: SplashScreenCallbacks) {
    Box(modifier = Modifier.fillMaxSize()) {
        SplashScreen(callbacks)
    }

}
