/*
 * The handlers the draw result's view model implements: close, play again, answer an error dialog,
 * and drop the popup being shown.
 */
package app.challenge

/** The draw result's actions. */
interface ChallengeCallbacks {
    val onClose: () -> Unit
    val onAction: () -> Unit
    val onErrorRetry: (ErrorModel) -> Unit
    val onErrorDismiss: (ErrorModel) -> Unit
    val onOverlayClose: () -> Unit
}
