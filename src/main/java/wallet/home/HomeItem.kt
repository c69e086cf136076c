package wallet.home

import app.card.ui2.TopUpItem

/** The wallet home's items as its click handlers bind them (app/card/ui2's ConfirmClickAction and ArgumentCallback): the to-do cards. */
object HomeItem {
    typealias Entry = TopUpItem
}
