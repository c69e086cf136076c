package prepaid.info

import app.R
import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.dialog.DialogView
import app.help.HelpLink
import app.image.DrawableImageRes
import app.navigation.ActionMarker
import app.navigation.TextResource
import app.text.StringTexts

/** The card's number, expiry, security code and holder, each shown with a copy button. */
data class CardInfo(
    val number: String,
    val expiryMonth: String,
    val expiryYear: String,
    val securityCode: String,
    val cardholderName: String,
)

/** What is left to top up this month and, for a capped card, in total. */
data class CreditSummary(
    val monthlyCardLimitText: TextResource,
    val allCardLimitTextPrefix: TextResource,
    val allCardLimitText: TextResource,
)

/** The user's card by kind: the virtual card, the real Lite card and the real Plus card. */
sealed class ItemDetail(val cardName: String, val cardImage: DrawableImageRes?) {
    abstract val cardInfo: CardInfo?
    abstract val id: String
    abstract val summary: CreditSummary
    abstract val isSuspended: Boolean
    val code: CardInfo? get() = cardInfo
    /** Only a card whose details are known can be suspended. */
    val isSuspendable: Boolean get() = cardInfo != null

    data class Standard(override val cardInfo: CardInfo?, override val id: String, override val summary: CreditSummary, override val isSuspended: Boolean) :
        ItemDetail("ACMEPAYカード", null)
    data class Secondary(override val cardInfo: CardInfo?, override val id: String, override val summary: CreditSummary, override val isSuspended: Boolean) :
        ItemDetail("ACMEPAYカード ライト", DrawableImageRes(R.drawable.issue_card_image_prepaid_card))
    data class Extra(override val cardInfo: CardInfo?, override val id: String, override val summary: CreditSummary, override val isSuspended: Boolean) :
        ItemDetail("ACMEPAYカード プラス", DrawableImageRes(R.drawable.issue_card_image_prepaid_card_piyo))
}

/** The confirm dialog on the screen: none, suspending or resuming the card. */
enum class CodeListEntry { None, Suspend, Resume }

/** The errors of the screen, each shown as a dialog. */
enum class PrepaidCardErrorType(model: DialogModel) : DialogView by model {
    OperatorSuspendedError(DialogModel(text = StringTexts.of("このカードは運営により利用が停止されています。"))),
    SystemError(DialogPresets.serverErrorDialog),
    MaintenanceError(DialogPresets.maintenanceDialog),
    InvalidUserError(DialogPresets.accountLimitDialog),
    NWConnectionError(DialogPresets.dataLoadErrorDialog),
    UnauthorizedError(DialogPresets.logoutDialog),
    InvalidLocalEncryption(DialogPresets.serverErrorDialog),
    PrepaidCardCreateSystemError(DialogPresets.serverErrorDialog),
    SecureInfoError(DialogPresets.serverErrorDialog),
    UnknownPrepaidCardTypeError(DialogPresets.serverErrorDialog),
}

/** Where the screen leads. */
sealed class PrepaidCardResult : ActionMarker {
    data object Home : PrepaidCardResult()
    data object Back : PrepaidCardResult()
    data class OpenLink(val url: HelpLink) : PrepaidCardResult()
    data object Up : PrepaidCardResult()
    data object Primary : PrepaidCardResult()
    data object Dismiss : PrepaidCardResult()
    data object Refresh : PrepaidCardResult()
}
