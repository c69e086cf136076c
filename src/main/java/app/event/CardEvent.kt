package app.event

import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO

/** The real-card application's measured steps, each with the card type it is for. */
sealed class CardEvent(name: String, cardType: IssuableRealCardDTO) : Event(name, mapOf("card_type" to cardType.name)) {
    class ToDoListOpen(cardType: IssuableRealCardDTO) : CardEvent("t_real_card_apply_cancel", cardType)
    class ConfirmClick(cardType: IssuableRealCardDTO) : CardEvent("t_real_card_apply_cancel_dialog", cardType)
    class ApplyResult(cardType: IssuableRealCardDTO) : CardEvent("t_real_card_apply_next", cardType)
    class CardType(cardType: IssuableRealCardDTO) : CardEvent("t_real_card_apply", cardType)

    /** The card type event, reached through the AppEvents name (a typealias reaches no nested class). */
    companion object {
        fun CardType(cardType: IssuableRealCardDTO): CardEvent = CardEvent.CardType(cardType)
    }
}
