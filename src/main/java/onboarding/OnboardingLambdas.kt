package onboarding

import androidx.compose.runtime.Composable

/**
 * A val on an object, so every recomposition gets the same lambda instance.
 */
object OnboardingLambdas {
    // Error slot that renders nothing.
    val onboardingContent: @Composable (Exception) -> Unit = {}
}
