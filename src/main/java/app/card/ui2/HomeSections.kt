package app.card.ui2

import androidx.compose.runtime.Composable
import app.button.AppButtonSize
import app.help.HelpLink
import app.receipt.model.ReceiptItemModel
import jp.co.lorrefen.kifutown.data.wallet.home.dto.CarouselBannersDTO
import wallet.home.HelpState
import wallet.home.HomeItem
import wallet.home.HomeSheet
import wallet.home.ReceiptHistoryState

// The wallet home's sections under the names and arguments its screen (WalletHomeScreenKt) gives them.

/** A to-do of the home, shown above the balance. */
typealias TopBanner = TopUpItem

@Composable
fun TopBannerItem(banner: TopBanner, onClick: (TopBanner) -> Unit) = ToDoItemCard(banner, onClick)

/** The balance with its top-up, help links ([walletAction]) and card information button ([historyAction]). */
@Composable
fun BalanceSection(module: PrepaidCardState, onClick: () -> Unit, walletAction: (HelpLink) -> Unit, historyAction: () -> Unit) =
    PrepaidCardScreen(module, onClick, walletAction, historyAction)

@Composable
fun CarouselBanners(banner: List<CarouselBannersDTO>, callback: (CarouselBannersDTO) -> Unit) = CarouselContent(banner, callback)

/** The latest receipts: [refreshAction] opens their list, [logoutAction] one receipt. */
@Composable
fun LatestReceiptsSection(module: ReceiptHistoryState, refreshAction: () -> Unit, logoutAction: (ReceiptItemModel) -> Unit) =
    LatestReceiptsContent(module, logoutAction, refreshAction)

/** The limit dialog (the monthly top-up limit reached). */
@Composable
fun ChargeDialog(onDismiss: () -> Unit) = ChargeLimitDialog(onDismiss)

/** A feature's guide over the home, drawn as its dialog: the registration of the address, or going on. */
@Composable
fun PrepaidCardScreen(guide: HelpState.Content, onRegister: (HomeSheet) -> Unit, onGoOn: (HomeSheet) -> Unit) =
    ChargeDialog(HomeItem.Entry.EmailGuide, { onRegister(guide) }, { onGoOn(guide) })

/** A button's model under the dialogs' argument names. */
fun AppButtonModel(label: String, size: AppButtonSize, onClick: () -> Unit, enabled: Boolean) =
    app.button.AppButtonModel(label, size, onClick, enabled)
