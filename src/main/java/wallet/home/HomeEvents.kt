/*
 * Declares the home screen's callbacks as factories: each method returns a function that takes the
 * event's value, or nothing, and performs the reaction. The screen asks for a handler once and
 * invokes it for each event. Dialogs report back through DialogState or DialogResult, and sheets
 * through HomeSheet.
 */
package wallet.home

import app.card.ui2.TopUpItem
import app.help.HelpLink
import app.receipt.model.ReceiptItemModel
import dialog.DialogResult
import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO
import jp.co.lorrefen.kifutown.data.wallet.home.dto.CarouselBannersDTO

/**
 * Each function hands the screen one ScreenEventHandlers handler; the screen invokes it when the
 * event happens.
 */
interface HomeEvents {
    fun bannerAction(): (BannerDTO) -> Unit
    fun carouselAction(): (CarouselBannersDTO) -> Unit
    fun helpLinkAction(): (HelpLink) -> Unit
    fun refreshAction(): () -> Unit
    fun loginAction(): () -> Unit
    fun emailVerifyAction(): () -> Unit
    fun receiptListAction(): () -> Unit
    fun receiptDetailAction(): (ReceiptItemModel) -> Unit
    fun topUpAction(): (TopUpItem) -> Unit
    fun prepaidAction(): () -> Unit
    fun creditCardTopUpAction(): () -> Unit
    fun sevenBankTopUpAction(): () -> Unit
    fun createTopUpAction(): () -> Unit
    fun shareAction(): () -> Unit
    fun dialogConfirmAction(): (DialogState) -> Unit
    fun dialogDismissAction(): (DialogState) -> Unit
    fun dialogButtonAction(): (DialogResult) -> Unit
    /**
     * Accepts any value, null included, so by function-type contravariance it fits wherever any of
     * the other one-argument handler types is expected.
     */
    fun noOpAction(): (Any?) -> Unit
    fun resetAction(): () -> Unit
    fun forgotPaymentAction(): () -> Unit
    fun statusAction(): (WalletStatus) -> Unit
    fun sheetDismissAction(): (HomeSheet) -> Unit
    fun sheetAction(): (HomeSheet) -> Unit
}
