package app.navigation

/** The host's way back for screens inside a flow: each member returns the handler to run. */
interface ClaimActions {
    fun onNavigateUp(): () -> Unit
}
