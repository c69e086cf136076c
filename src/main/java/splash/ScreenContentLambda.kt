package splash

import androidx.compose.runtime.Composable

/**
 * Invokes the SplashScreenContent composable with the given callbacks.
 */
val ScreenContentLambda: @Composable (SplashScreenCallbacks) -> Unit = { viewModel ->
    SplashScreenContent(callbacks = viewModel)
}
