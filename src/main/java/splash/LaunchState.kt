package splash

/**
 * Defines high-level UI states that are separate from the dialog/navigation result.
 */
sealed class LaunchState {
    /** Initial state, nothing happening yet. */
    data object Idle : LaunchState()

    /** Long loading state. */
    data object LongLoading : LaunchState()

    /** User must confirm new Terms of Service. */
    data object ConfirmChangeToTermOfService : LaunchState()

    /** User is suggested to update the app. */
    data object SuggestAppUpdate : LaunchState()
}
