/*
 * Describes the wallet home screen in one of two ways: a singleton for when login is needed, or a
 * data class holding all loaded content. Because the type is sealed, a when over it can cover
 * every case.
 */
package wallet.home

import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO
import jp.co.lorrefen.kifutown.data.wallet.home.dto.CarouselBannersDTO
import app.card.ui2.PrepaidCardState
import app.card.ui2.TopUpItem

sealed class WalletHomeState {
    data object NeedLoginState : WalletHomeState()
    data class SuccessState(
        val toDoModels: List<TopUpItem>?,
        val abBalanceModuleModel: PrepaidCardState,
        val banners: List<BannerDTO>,
        val carouselBanners: List<CarouselBannersDTO>,
        val latestReceiptsModule: ReceiptHistoryState,
        val isMonthlyTopUpLimit: Boolean,
        val showAppDialog: DialogState?,
        val sheet: HomeSheet? = null,
    ) : WalletHomeState()
}
