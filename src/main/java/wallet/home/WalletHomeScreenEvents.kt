package wallet.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import app.card.ui2.TopBanner
import app.card.ui2.TopUpItem
import app.receipt.model.ReceiptItemModel
import dialog.DialogResult
import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO

// The names the home screen (WalletHomeScreenKt) gives the parts of its state and its handlers.

typealias EmailVerifiedStatus = EmailVerificationResult

val WalletHomeState.SuccessState.topBanners: List<TopBanner>? get() = toDoModels
val WalletHomeState.SuccessState.balanceModule get() = abBalanceModuleModel
val WalletHomeState.SuccessState.helpState: HelpState? get() = sheet as? HelpState
val WalletHomeState.SuccessState.dialogState: DialogState? get() = showAppDialog
val ReceiptItemModel.id: String get() = receiptId

// The add-balance sheet's credit card, Seven Bank ATM and convenience-store options.
fun HomeEvents.emailStatusAction() = creditCardTopUpAction()
fun HomeEvents.homeRefreshAction() = sevenBankTopUpAction()
fun HomeEvents.backAction() = createTopUpAction()

// The balance section's help links and card information button, and a row of the latest receipts.
fun HomeEvents.walletAction() = helpLinkAction()
fun HomeEvents.historyAction() = prepaidAction()
fun HomeEvents.logoutAction() = receiptDetailAction()

fun HomeEvents.onLoginClick() = loginAction()()
fun HomeEvents.helpAction() = sheetDismissAction()
fun HomeEvents.onHelpSelected(sheet: HomeSheet) = sheetAction()(sheet)
fun HomeEvents.onDialogConfirm(shown: DialogState, dialog: DialogState) = dialogConfirmAction()(dialog)
fun HomeEvents.onDialogDismiss(shown: DialogState, dialog: DialogState) = dialogDismissAction()(dialog)

/** The e-mail to-do goes through the top-up's e-mail check, which leads an unverified address to its registration. */
fun HomeEvents.onTopBannerClick(banner: TopBanner, onTopUp: () -> Unit) =
    if (banner == TopUpItem.NeedVerifyEmail) onTopUp() else topUpAction()(banner)

/** Only a verified address opens the add-balance sheet; a session to be renewed goes to the login, an unverified address to its registration. */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun HomeEvents.onEmailVerifiedStatus(status: EmailVerifiedStatus, sheetState: SheetState) = when (status) {
    EmailVerificationResult.Verified -> sheetState.show()
    EmailVerificationResult.LoginRequiredResult -> loginAction()()
    EmailVerificationResult.RetryResult -> emailVerifyAction()()
    EmailVerificationResult.Error -> Unit
}

/** The home's reload: the retry button calls it bare, the error dialog with its error (which may first lead to the login or a restart). */
fun HomeEvents.reloadAction() = ReloadAction(this)

class ReloadAction(private val events: HomeEvents) : () -> Unit, (DialogResult) -> Unit {
    override fun invoke() = events.refreshAction()()
    override fun invoke(result: DialogResult) = events.dialogButtonAction()(result)
}

/** The banners under the balance (app.card.ui2's BannerList under the home's argument names). */
@Composable
fun BannerList(banner: List<BannerDTO>, callback: (BannerDTO) -> Unit) = app.card.ui2.BannerList(banner, callback)
