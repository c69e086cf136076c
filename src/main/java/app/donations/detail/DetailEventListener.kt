/*
 * Lists the screen's user events; each method returns the callback to run rather than handling the
 * event itself, so a caller fetches the function and then invokes it, as ItemClickAction does.
 */
package app.donations.detail

import app.help.HelpLink
import app.result.Result
import jp.co.lorrefen.kifutown.data.donations.model.DonationsDetailContentId

interface DetailEventListener {
    fun onBackPressed(): () -> Unit
    fun onRefresh(): () -> Unit
    fun onDonateClicked(): () -> Unit
    fun onWalletClicked(): () -> Unit
    fun onConfirmClicked(): (Result<kotlin.Unit, kotlin.Unit>) -> Unit
    fun onCancelClicked(): () -> Unit
    fun onLinkClicked(): () -> Unit
    fun onCloseClicked(): () -> Unit
    fun onAmountClicked(): (DonationsDetailContentId) -> Unit
    fun onReferenceClicked(): (HelpLink) -> Unit
}
