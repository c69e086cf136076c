/*
 * Holds the splash UI state; the default Idle draws no overlay.
 */
package splash

data class SplashScreenState(
    val dialogState: LaunchState = LaunchState.Idle
)
