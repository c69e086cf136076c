package app.card.ui2

import app.navigation.TextResource

/** The balance block of the wallet home: the balance, its sign and, once a card exists, its kind. */
sealed class PrepaidCardState(val balance: TextResource, val amountStyle: Sign, val isPedestalVisible: Boolean) {
    class Ready(balance: TextResource, amountStyle: Sign, isPedestalVisible: Boolean, val cardType: CardType) :
        PrepaidCardState(balance, amountStyle, isPedestalVisible)

    class Loading(balance: TextResource, amountStyle: Sign, isPedestalVisible: Boolean) :
        PrepaidCardState(balance, amountStyle, isPedestalVisible)

    enum class CardType { CategoryNet, AriRite, AriPlus }
}
