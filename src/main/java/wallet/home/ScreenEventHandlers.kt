/*
 * Turns each callback that HomeEvents asks for into a handler that does one of four things: it
 * dispatches a Destination or UiEffect through the view model, emits a guide sheet event, rewrites
 * the screen state through a reducer, or logs analytics before one of these. Each handler is built
 * once, when this object is constructed, and its accessor hands back that same stored instance on
 * every call. Banner handlers call back into handleUri, which resolves a URI and picks a state
 * reset, a guide event or deep-link navigation. Dialog and sheet handlers clear what was shown
 * from uiState after acting on it.
 */
package wallet.home

import analytics.AnalyticsEvent
import analytics.AnalyticsEventAction
import android.net.Uri
import androidx.lifecycle.viewModelScope
import deeplink.DeepLinkDestination
import dialog.DialogResult
import app.help.HelpLink
import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO
import jp.co.lorrefen.kifutown.data.wallet.home.dto.CarouselBannersDTO
import kotlinx.coroutines.launch
import app.card.ui2.TopUpItem
import app.receipt.model.ReceiptItemModel
import dorvaLin.TopUpPurpose
import ui.Logger
import ui.resetState
import ui.updateData

class ScreenEventHandlers(private val viewModel: WalletHomeViewModel) : HomeEvents {

    /**
     * The repository decides the branch: Unknown only resets email state through
     * ResetEmailStateReducer, PrepaidCardInfo opens the deeplink variant of the guide sheet rather
     * than navigating, and every other destination is wrapped in Destination.DeepLink and
     * dispatched.
     */
    fun handleUri(uri: Uri) {
        when (val dest = viewModel.deepLinkRepository.resolve(uri)) {
            DeepLinkDestination.Unknown -> viewModel.uiState.updateData(ResetEmailStateReducer)
            DeepLinkDestination.PrepaidCardInfo -> viewModel.emitEvent(HomeSheet.Guide.GuideType.PrepaidCardInfoByDeeplink)
            else -> viewModel.dispatchAction(Destination.DeepLink(dest))
        }
    }

    /**
     * The fields are initialised in declaration order during construction, and each handler keeps
     * the same viewModel reference.
     */
    private val topUpItemAction = BalanceActionHandler(viewModel)
    private val receiptItemAction = ReceiptItemHandler(viewModel)
    private val forgotPaymentItemAction = ForgotPaymentHandler(viewModel)
    private val statusChangeAction = ValueHandler(viewModel)
    private val openReceiptListAction = OpenNotificationsHandler(viewModel)
    private val openResetAction = OpenTermsHandler(viewModel)
    private val createAction = CreateHandler(viewModel)
    /**
     * The handler receives this so that banner taps can reuse handleUri; it only stores the
     * reference, so the half-built object is not used before a tap.
     */
    private val bannerItemAction = BannerClickHandler(viewModel, this)
    private val carouselItemAction = CarouselBannerClickHandler(viewModel, this)
    private val shareReceiveItemAction = ShareReceiveHandler(viewModel)
    private val needVerifyEmailAction = OpenHelpHandler(viewModel)
    /**
     * This calls the private factory function below, not a class constructor, so the field holds
     * an anonymous object.
     */
    private val openFaqAction = openFaqAction(viewModel)
    private val openPrepaidInfoAction = OpenSettingsHandler(viewModel)
    private val launchAction = LaunchHandler(viewModel)
    private val sheetDismissedAction = PrepaidCardStateHandler(viewModel)
    private val sheetSelectedAction = PrepaidCardResultHandler(viewModel)
    private val dialogResultAction = DialogResultHandler(viewModel)
    private val dialogDisplayedAction = NoOpHandler
    private val dialogConfirmedAction = DialogConfirmHandler(viewModel, this)
    private val dialogDismissedAction = DialogDismissHandler()
    /**
     * These three lambdas dispatch UiEffect values rather than Destination values.
     */
    private val loginFlowAction = { viewModel.dispatchAction(UiEffect.LoginFlow) }
    private val creditCardAction = { viewModel.dispatchAction(UiEffect.TopUpCreditCard) }
    private val sevenBankAction = { viewModel.dispatchAction(UiEffect.TopUpSevenBank) }

    /**
     * Each accessor returns the stored field, so repeated calls return the same handler reference.
     */
    override fun bannerAction(): (BannerDTO) -> Unit = bannerItemAction
    override fun createTopUpAction(): () -> Unit = createAction
    override fun helpLinkAction(): (HelpLink) -> Unit = openFaqAction
    override fun refreshAction(): () -> Unit = launchAction
    override fun emailVerifyAction(): () -> Unit = needVerifyEmailAction
    override fun dialogButtonAction(): (DialogResult) -> Unit = dialogResultAction
    override fun noOpAction(): (Any?) -> Unit = dialogDisplayedAction
    override fun resetAction(): () -> Unit = openResetAction
    override fun shareAction(): () -> Unit = shareReceiveItemAction
    override fun receiptListAction(): () -> Unit = openReceiptListAction
    override fun topUpAction(): (TopUpItem) -> Unit = topUpItemAction
    override fun forgotPaymentAction(): () -> Unit = forgotPaymentItemAction
    override fun statusAction(): (WalletStatus) -> Unit = statusChangeAction
    override fun carouselAction(): (CarouselBannersDTO) -> Unit = carouselItemAction
    override fun dialogDismissAction(): (DialogState) -> Unit = dialogDismissedAction
    override fun prepaidAction(): () -> Unit = openPrepaidInfoAction
    override fun sheetDismissAction(): (HomeSheet) -> Unit = sheetDismissedAction
    override fun dialogConfirmAction(): (DialogState) -> Unit = dialogConfirmedAction
    override fun sheetAction(): (HomeSheet) -> Unit = sheetSelectedAction
    override fun receiptDetailAction(): (ReceiptItemModel) -> Unit = receiptItemAction
    override fun loginAction(): () -> Unit = loginFlowAction
    override fun creditCardTopUpAction(): () -> Unit = creditCardAction
    override fun sevenBankTopUpAction(): () -> Unit = sevenBankAction


    /**
     * The refresh runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    private class LaunchHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.viewModelScope.launch { viewModel.onRefreshAction() }
        }
    }

    private class CreateHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(Destination.DorvaLin(TopUpPurpose.Create))
        }
    }

    /**
     * The dialog state is reset before anything else, so it is cleared whichever button was
     * pressed.
     */
    private class DialogResultHandler(private val viewModel: WalletHomeViewModel) : (DialogResult) -> Unit {
        override fun invoke(result: DialogResult) {
            viewModel.uiState.resetState()
            // Dispatches by the position of the result in its enum.
            when (result.ordinal) {
                // Ordinals 0, 1 and 3 only reference Logger.Companion and take no further action,
                // and any ordinal above 4 matches no branch, so reordering DialogResult changes
                // which button navigates.
                0, 1 -> Logger.Companion
                2 -> viewModel.dispatchAction(Destination.LoginFlow)
                3 -> Logger.Companion
                4 -> viewModel.dispatchAction(Destination.Restart)
            }
        }
    }

    private class ValueHandler(private val viewModel: WalletHomeViewModel) : (WalletStatus) -> Unit {
        override fun invoke(status: WalletStatus) {
            // The chosen status is wrapped in UpdateStatusReducer and applied to the current data.
            viewModel.uiState.updateData(UpdateStatusReducer(status))
        }
    }

    private class ReceiptItemHandler(private val viewModel: WalletHomeViewModel) : (ReceiptItemModel) -> Unit {
        override fun invoke(item: ReceiptItemModel) {
            // Only the item's id goes to the detail destination.
            viewModel.dispatchAction(Destination.ReceiptDetail(item.id))
        }
    }

    private class ForgotPaymentHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(Destination.TopUpForgotPayment)
        }
    }

    private class ShareReceiveHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(Destination.ShareReceive)
        }
    }

    /**
     * The sheet argument is ignored; the sheet is read from the current data instead, and it
     * counts as null unless the state is a SuccessState.
     */
    private class PrepaidCardStateHandler(private val viewModel: WalletHomeViewModel) : (HomeSheet) -> Unit {
        override fun invoke(sheet: HomeSheet) {
            val current = (viewModel.uiState.value.data as? WalletHomeState.SuccessState)?.sheet
            // A Guide sheet leads to email registration, a null sheet takes no action, and any
            // other sheet is only dismissed.
            if (current is HomeSheet.Guide) {
                viewModel.dispatchAction(Destination.RegisterEmail)
            } else if (current == null) {
                Logger.Companion
            }
            // DismissSheetReducer runs after the branch in every case, so navigation is dispatched
            // before the sheet is removed.
            viewModel.uiState.updateData(DismissSheetReducer)
        }
    }

    private class PrepaidCardResultHandler(private val viewModel: WalletHomeViewModel) : (HomeSheet) -> Unit {
        override fun invoke(sheet: HomeSheet) {
            // The sheet is cleared first through ResetStateMapper, which changes only a
            // SuccessState, so sheets other than Guide.Content are simply closed.
            viewModel.uiState.updateData(ResetStateMapper)
            if (sheet is HomeSheet.Guide.Content) {
                val type = sheet.type
                if (type == HomeSheet.Guide.GuideType.PrepaidCardInfo) {
                    // Selecting the PrepaidCardInfo guide stores false in the
                    // showPrepaidCardInfoGuide preference before any navigation happens.
                    viewModel.configPrefStore.showPrepaidCardInfoGuide = false
                }
                // destinationOf can return null, and in that case the sheet closes without
                // navigating.
                val destination = HomeSheet.Guide.destinationOf(type)
                if (destination != null) {
                    viewModel.dispatchAction(destination)
                }
            }
        }
    }

    private class OpenTermsHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(Destination.Reset)
        }
    }

    private class OpenHelpHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(Destination.NeedVerifyEmail)
        }
    }

    private class OpenSettingsHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            // This emits the plain PrepaidCardInfo guide, unlike handleUri, which emits
            // PrepaidCardInfoByDeeplink.
            viewModel.emitEvent(HomeSheet.Guide.GuideType.PrepaidCardInfo)
        }
    }

    /**
     * Every call builds a new anonymous object, but it is called only once, from the field
     * initialiser.
     */
    private fun openFaqAction(viewModel: WalletHomeViewModel) = object : (HelpLink) -> Unit {
        override fun invoke(value: HelpLink) {
            viewModel.dispatchAction(Destination.ChromeTab(value))
        }
    }

    private class OpenNotificationsHandler(private val viewModel: WalletHomeViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.dispatchAction(Destination.ReceiptList)
        }
    }

    private class BalanceActionHandler(private val viewModel: WalletHomeViewModel) : (TopUpItem) -> Unit {
        override fun invoke(value: TopUpItem) {
            // Used as a statement, this when runs at most one branch, and
            // TopUpItem.NeedVerifyEmail does nothing beyond referencing Logger.Companion.
            when (value) {
                is TopUpItem.KifuTopUp -> {
                    // A KifuTopUp item both opens the balance top-up guide and logs BalanceTopUp.
                    viewModel.emitEvent(HomeSheet.Guide.GuideType.KTBalanceTopup)
                    viewModel.analytics.logAction(AnalyticsEventAction.BalanceTopUp)
                }
                TopUpItem.NeedVerifyEmail -> Logger.Companion
                is TopUpItem.CardApplication -> viewModel.dispatchAction(Destination.IssueRealCard)
                TopUpItem.CardChargeLimit -> viewModel.dispatchAction(Destination.PrepaidCardReissue)
                is TopUpItem.CvsTopUp -> viewModel.dispatchAction(Destination.DorvaLin(TopUpPurpose.Reference))
                // A negative balance sends the user to email registration and logs
                // TWalletTaskEmail.
                TopUpItem.NegativeBalance -> {
                    viewModel.dispatchAction(Destination.RegisterEmail)
                    viewModel.analytics.logAction(AnalyticsEventAction.TWalletTaskEmail)
                }
                is TopUpItem.RemittancePending -> viewModel.dispatchAction(Destination.ShareReceive)
            }
        }
    }

    /**
     * The banner's analyticsEventKey is logged twice, once as a BannerTap event and once as a
     * TWalletBanner action, before its uri string is parsed and routed through handleUri.
     */
    private class CarouselBannerClickHandler(private val viewModel: WalletHomeViewModel, private val outer: ScreenEventHandlers) : (CarouselBannersDTO) -> Unit {
        override fun invoke(item: CarouselBannersDTO) {
            val dest = item.analyticsEventKey
            viewModel.analytics.logEvent(AnalyticsEvent.BannerTap(dest))
            viewModel.analytics.logAction(AnalyticsEventAction.TWalletBanner(dest))
            outer.handleUri(Uri.parse(item.uri))
        }
    }

    /**
     * This follows the same steps as the carousel handler, but for BannerDTO.
     */
    private class BannerClickHandler(private val viewModel: WalletHomeViewModel, private val outer: ScreenEventHandlers) : (BannerDTO) -> Unit {
        override fun invoke(item: BannerDTO) {
            val dest = item.analyticsEventKey
            viewModel.analytics.logEvent(AnalyticsEvent.BannerTap(dest))
            viewModel.analytics.logAction(AnalyticsEventAction.TWalletBanner(dest))
            outer.handleUri(Uri.parse(item.uri))
        }
    }

    /**
     * outer.viewModel is the same view model passed in as viewModel, because the field initialiser
     * supplies both.
     */
    private class DialogConfirmHandler(private val viewModel: WalletHomeViewModel, private val outer: ScreenEventHandlers) : (DialogState) -> Unit {
        override fun invoke(dialog: DialogState) {
            // Confirming the update dialog opens the Play Store help link, confirming the notice
            // does nothing else, and ClearDialogReducer runs afterwards in both cases.
            if (dialog == DialogState.EmptyDialog) {
                viewModel.dispatchAction(Destination.ChromeTab(HelpLink.GooglePlayStore))
            } else if (dialog == DialogState.NoticeDialog) {
                Logger.Companion
            }
            outer.viewModel.uiState.updateData(ClearDialogReducer)
        }
    }

    /**
     * As an inner class it reads viewModel from the enclosing ScreenEventHandlers; each of the two
     * known dialogs is cleared, and any other DialogState is left on screen.
     */
    private inner class DialogDismissHandler : (DialogState) -> Unit {
        override fun invoke(dialog: DialogState) {
            if (dialog == DialogState.EmptyDialog) {
                viewModel.uiState.updateData(ClearDialogReducer)
            } else if (dialog == DialogState.NoticeDialog) {
                viewModel.uiState.updateData(ClearDialogReducer)
            }
        }
    }

    /**
     * This is used for the displayed-dialog callback and ignores whatever it is passed.
     */
    private object NoOpHandler : (Any?) -> Unit {
        override fun invoke(item: Any?) = Unit
    }
}
