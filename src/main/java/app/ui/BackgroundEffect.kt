package app.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The tutorial page's picture scrolls vertically and its button column keeps clear of the
// navigation bar (as onboarding/OnboardingScreen.kt's rendering of the same pages writes it).

@Composable
fun rememberBackgroundEffect(): ScrollState = rememberScrollState()

fun Modifier.backgroundEffect(state: ScrollState): Modifier = verticalScroll(state)

fun Modifier.contentOverlay(): Modifier = navigationBarsPadding()
