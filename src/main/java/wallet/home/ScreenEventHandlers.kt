package wallet.home

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.campaign.destination.Destination
import app.help.HelpLink
import app.navigation.updateData
import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO
import jp.co.lorrefen.kifutown.data.wallet.home.dto.CarouselBannersDTO
import kotlinx.coroutines.launch
import app.card.ui2.TopUpItem
import app.receipt.model.ReceiptItemModel
import dorvaLin.TopUpPurpose

class ScreenEventHandlers(private val viewModel: WalletHomeViewModel) : HomeEvents {

    /**
     * Resolves the link through the same repository whether it came from a banner or from outside
     * the app.
     */
    fun handleUri(uri: Uri) {
        when (val dest = viewModel.deepLinkRepository.resolve(uri)) {
            // An unresolved link navigates nowhere and only resets the email state.
            Destination.Unknown -> viewModel.uiState.updateData(ResetEmailStateReducer)
            // This destination opens the card information on the home's own graph.
            Destination.PrepaidCardInfo -> viewModel.dispatchAction(UiEffect.PrepaidCardInfo)
            else -> viewModel.dispatchAction(UiEffect.DeepLink(dest))
        }
    }

    private val topUpItemAction = BalanceActionHandler(viewModel)
    private val receiptItemAction = ReceiptItemHandler(viewModel)
    private val openReceiptListAction = OpenNotificationsHandler(viewModel)
    private val createAction = CreateHandler(viewModel)
    /**
     * Passing this during construction works because the handler calls handleUri only when
     * invoked, never in its constructor.
     */
    private val bannerItemAction = BannerClickHandler(this)
    private val carouselItemAction = CarouselBannerClickHandler(this)
    private val shareReceiveItemAction = ShareReceiveHandler(viewModel)
    private val needVerifyEmailAction = OpenHelpHandler(viewModel)
    /**
     * Built by a private function rather than a class; that function holds no state, so calling it
     * from an initializer is fine.
     */
    private val openFaqAction = openFaqAction(viewModel)
    private val openPrepaidInfoAction = OpenSettingsHandler(viewModel)
    private val launchAction = LaunchHandler(viewModel)
    private val loginFlowAction = { viewModel.dispatchAction(UiEffect.LoginFlow) }
    private val creditCardAction = { viewModel.dispatchAction(UiEffect.TopUpCreditCard) }
    private val sevenBankAction = { viewModel.dispatchAction(UiEffect.TopUpSevenBank) }
    private val dialogConfirmedAction = DialogConfirmHandler(viewModel)
    private val dialogDismissedAction = DialogDismissHandler()

    override fun bannerAction(): (BannerDTO) -> Unit = bannerItemAction
    override fun createTopUpAction(): () -> Unit = createAction
    override fun helpLinkAction(): (HelpLink) -> Unit = openFaqAction
    override fun refreshAction(): () -> Unit = launchAction
    override fun loginAction(): () -> Unit = loginFlowAction
    override fun emailVerifyAction(): () -> Unit = needVerifyEmailAction
    override fun shareAction(): () -> Unit = shareReceiveItemAction
    override fun receiptListAction(): () -> Unit = openReceiptListAction
    override fun topUpAction(): (TopUpItem) -> Unit = topUpItemAction
    override fun carouselAction(): (CarouselBannersDTO) -> Unit = carouselItemAction
    override fun dialogDismissAction(): (DialogState) -> Unit = dialogDismissedAction
    override fun prepaidAction(): () -> Unit = openPrepaidInfoAction
    override fun creditCardTopUpAction(): () -> Unit = creditCardAction
    override fun sevenBankTopUpAction(): () -> Unit = sevenBankAction
    override fun dialogConfirmAction(): (DialogState) -> Unit = dialogConfirmedAction
    override fun receiptDetailAction(): (ReceiptItemModel) -> Unit = receiptItemAction


    private class LaunchHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            // Runs in viewModelScope, so a refresh still running is cancelled when the view model
            // is cleared; invoke returns at once.
            viewModel.viewModelScope.launch { viewModel.getHomeInfo() }
        }
    }

    private class CreateHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(UiEffect.DorvaLin(TopUpPurpose.Create))
        }
    }

    private class ReceiptItemHandler(private val viewModel: WalletHomeViewModel) : (ReceiptItemModel) -> Unit {
        override fun invoke(item: ReceiptItemModel) {
            viewModel.dispatchAction(UiEffect.ReceiptDetail(item.receiptId))
        }
    }

    private class ShareReceiveHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(UiEffect.ReceiveH16n)
        }
    }

    private class OpenHelpHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(UiEffect.RegisterEmail)
        }
    }

    private class OpenSettingsHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            // The tooltip over the card information button is shown until it is used once.
            viewModel.configPrefService.prepaidCardInfoTooltip = false
            viewModel.dispatchAction(UiEffect.PrepaidCardInfo)
        }
    }

    private fun openFaqAction(viewModel: WalletHomeViewModel) = object : (HelpLink) -> Unit {
        override fun invoke(value: HelpLink) {
            viewModel.dispatchAction(UiEffect.ChromeTab(value))
        }
    }

    private class OpenNotificationsHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(UiEffect.ReceiptList)
        }
    }

    private class BalanceActionHandler(private val viewModel: WalletHomeViewModel) : (TopUpItem) -> Unit {
        override fun invoke(value: TopUpItem) {
            when (value) {
                // Waiting balance is received through the KT balance top-up.
                is TopUpItem.KifuTopUp -> viewModel.dispatchAction(UiEffect.KTBalanceTopup)
                TopUpItem.NeedVerifyEmail -> Unit
                is TopUpItem.PrepaidCard -> viewModel.dispatchAction(UiEffect.IssueRealCard)
                TopUpItem.CardChargeLimit -> viewModel.dispatchAction(UiEffect.PrepaidCardReissue)
                is TopUpItem.CvsTopUp -> viewModel.dispatchAction(UiEffect.DorvaLin(TopUpPurpose.Reference))
                // A negative balance sends the user to email registration.
                TopUpItem.NegativeBalance -> viewModel.dispatchAction(UiEffect.RegisterEmail)
                is TopUpItem.RemittancePending -> viewModel.dispatchAction(UiEffect.ReceiveH16n)
            }
        }
    }

    private class CarouselBannerClickHandler(private val outer: ScreenEventHandlers) : (CarouselBannersDTO) -> Unit {
        override fun invoke(item: CarouselBannersDTO) {
            // Android's Uri.parse does not validate, so a malformed string reaches the resolver
            // and ends in the Unknown branch there.
            outer.handleUri(Uri.parse(item.uri))
        }
    }

    private class BannerClickHandler(private val outer: ScreenEventHandlers) : (BannerDTO) -> Unit {
        override fun invoke(item: BannerDTO) {
            outer.handleUri(Uri.parse(item.uri))
        }
    }

    private class DialogConfirmHandler(private val viewModel: WalletHomeViewModel) : (DialogState) -> Unit {
        override fun invoke(dialog: DialogState) {
            if (dialog == DialogState.EmptyDialog) {
                // Confirming the empty dialog opens the store link in a browser tab before the
                // dialog is cleared.
                viewModel.dispatchAction(UiEffect.ChromeTab(HelpLink.GooglePlayStore))
            }
            // Cleared for every dialog state, after any navigation has been dispatched.
            viewModel.uiState.updateData(ResetEmailStateReducer)
        }
    }

    private inner class DialogDismissHandler : (DialogState) -> Unit {
        override fun invoke(dialog: DialogState) {
            // Both shown dialog states clear the dialog on dismiss; this handler never navigates.
            viewModel.uiState.updateData(ResetEmailStateReducer)
            }
        }
    }
