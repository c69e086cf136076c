package wallet.home

import app.campaign.destination.Destination
import app.help.HelpLink
import app.navigation.ActionMarker
import dorvaLin.TopUpPurpose

/**
 * One-shot effects for wallet home. Data objects carry no payload; DeepLink, ReceiptDetail,
 * ChromeTab and DorvaLin carry the value their handler needs to act.
 */
sealed class UiEffect : ActionMarker {

    data object Restart : UiEffect()

    data object Reset : UiEffect()

    data class DeepLink(val deepLinkType: Destination) : UiEffect()
    data object WalletHomeOnboarding : UiEffect()
    data object IssueRealCard : UiEffect()
    data object PrepaidCardInfo : UiEffect()
    data object PrepaidCardReissue : UiEffect()
    data object RegisterEmail : UiEffect()
    data object LoginFlow : UiEffect()
    data object KTBalanceTopup : UiEffect()
    data object TopUpCreditCard : UiEffect()
    data object TopUpSevenBank : UiEffect()
    data object Reward : UiEffect()
    data object ReceiptList : UiEffect()
    data class ReceiptDetail(val receiptId: String) : UiEffect()

    data object H16n : UiEffect()

    data object ReceiveH16n : UiEffect()
    data class ChromeTab(val url: HelpLink) : UiEffect()

    data class DorvaLin(
        val purpose: TopUpPurpose
    ) : UiEffect()

    /** Holds the effects' other names (Destination.kt). */
    companion object
}
