/*
 * Rebuilds the screen state with createState and publishes the result through uiState.setResult.
 */
package app.raffle

import app.navigation.setResult

private val refreshLambda: suspend RafflesResultViewModel.() -> Unit = {
    val result = createState()
    uiState.setResult(result)
}
