package wallet.home

import app.card.ui2.TopUpItem

class EventHandler(private val onDone: () -> Unit, private val state: HomeEvents) :
    (TopUpItem) -> Unit {
    override fun invoke(p1: TopUpItem) {
        // NegativeBalance only calls onDone; every other item goes to topUpAction.
        when (p1) {
            is TopUpItem.NegativeBalance -> {
                onDone()
            }

            else -> {
                state.topUpAction()(p1)
            }
        }
    }
}
