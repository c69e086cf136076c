/*
 * Starts a new top-up on the view model first, then links it to the URI-decoded session_id from
 * its saved state.
 */
package app.topup.sevenbank2

import android.net.Uri

class SessionInitCoroutine(
    private val viewModel: TopUpSevenBankWaitingViewModel,
) {
    suspend fun run() {
        viewModel.newTopUp()
        val sessionId = Uri.decode(viewModel.savedStateHandle.get<String>("session_id")!!)
        viewModel.linkSessionSevenBank(sessionId)
    }
}
