package app.elrivo

import androidx.compose.runtime.Composable

@Composable
fun ElriVoScreen(
    state: ElriVoState,
    onBackClick: () -> Unit,
    onOrgNameClick: (String) -> Unit,
    onShareClick: () -> Unit,
    onHomeClick: () -> Unit,
    onRetryClick: () -> Unit,
    onOrgUrlClick: (String) -> Unit,
    onHomeButtonClick: () -> Unit,
) {
    // onShareClick reaches the ThanksHeader button, and onHomeButtonClick reaches the home button.
    ElriVoContent(
        state = state,
        onOrgNameClick = onOrgNameClick,
        onOrgUrlClick = onOrgUrlClick,
        onShareClick = onShareClick,
        onHomeButtonClick = onHomeButtonClick,
    )
}
