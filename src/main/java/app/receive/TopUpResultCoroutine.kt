/*
 * Runs the success path of a top-up result: the view model's d() first, then the n() callback.
 */
package app.receive

import app.navigation.Defaults
import q1.m4_2

/**
 * 成功時の遷移をバインド。
 */
private class TopUpResultCoroutine(
    private val success: Boolean?,
    private val viewModel: m4_2,
    private val callbacks: TopUpScreenCallbacks,
) {
    suspend fun invoke() {
        when (success) {
            true -> {
                viewModel.d()
                callbacks.n().invoke()
            }
            // Both false and null count as no success, so neither d() nor n() runs.
            false, null -> { Defaults }
        }
    }
}
