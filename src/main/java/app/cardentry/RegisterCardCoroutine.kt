/*
 * Registers a card in two calls: it sets loading, asks for a token, and only on success saves the
 * card. A successful save sends RestartEntrance; a failure from either call is put into the state
 * flow as an error result.
 */
package app.cardentry

import app.navigation.setLoading
import app.navigation.setResult
import app.result.Result

internal class RegisterCardCoroutine(private val viewModel: TopUpCreditCardAddCreditCardViewModel) {
    suspend fun invokeSuspend() {
        viewModel.stateFlow.setLoading(true)
        val result = when (val it = viewModel.getToken()) {
            is Result.Success -> {
                // A token success must carry a non-null tokenObject with at least one token, or
                // this line throws.
                val token = it.value.tokenObject!!.token.first()
                viewModel.saveCard(token)
            }

            is Result.ErrorEvent -> {
                Result.ErrorEvent(it.error)
            }
        }

        when (result) {
            is Result.Success -> {
                viewModel.sendEvent(TopUpNavigationEvent.RestartEntrance)
            }

            is Result.ErrorEvent -> {
                viewModel.stateFlow.setResult(Result.ErrorEvent(result.error))
            }
        }

    }
}
