package app.card.ui

import app.help.HelpLink
import app.image.DrawableImageRes
import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceDTO

/** One real card on the select screen: what it is, its fee and limits, and whether it can be applied for. */
data class CardTypeModel(
    val cardType: IssuableRealCardDTO,
    val image: DrawableImageRes,
    val name: String,
    val description: String,
    val issueFee: Int,
    val canApply: Boolean,
    val chargeLimitPerTime: String,
    val identityDocument: String,
    val usableStores: List<String>,
    val monthlyChargeLimit: String,
    val balanceLimit: String,
)

interface CardEventListeners {
    fun onApplyClick(cardTypeModel: CardTypeModel)
    val onStoreNoticeClick: () -> Unit
}

/** Where the select screen leads. */
sealed class CardAction : ActionMarker {
    data class ShowPrepaidCard(val dto: PrepaidCardIssuanceDTO) : CardAction()
    data class OpenUrl(val url: HelpLink) : CardAction()
    data object Dismiss : CardAction()
    data object Primary : CardAction()
    data object Secondary : CardAction()
    data object Confirm : CardAction()
    data object Cancel : CardAction()
}
