package app.donations.detail

import app.result.Result

/**
 * Each member returns the handler itself, so callers invoke the result: listener.onX()().
 */
interface DetailEventListener {
    fun onBackPressed(): () -> Unit
    fun onRefresh(): () -> Unit
    fun onDonateClicked(): () -> Unit
    fun onWalletClicked(): () -> Unit
    fun onConfirmClicked(): (Result<kotlin.Unit, kotlin.Unit>) -> Unit
    fun onCancelClicked(): () -> Unit
    fun onLinkClicked(): () -> Unit
    fun onCloseClicked(): () -> Unit
}
