/*
 * Groups the splash screen's actions as function-typed properties; the two update-dialog handlers
 * receive the StartupOutcome.UpdateDialog being shown.
 */
package splash

interface SplashScreenCallbacks {
    val onBackClick: () -> Unit
    val onSkipClick: () -> Unit
    val onDismiss: (StartupOutcome.UpdateDialog) -> Unit
    val onSplashFinished: () -> Unit
    val onPrivacyClick: () -> Unit
    val onCloseClick: (StartupOutcome.UpdateDialog) -> Unit
    val onCancelClick: () -> Unit
    val onConfirmClick: () -> Unit
    val dialogStyle: () -> Unit
}
