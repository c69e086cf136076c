package app.incomingList.coroutines

import app.listitem.ListItemModel

/**
 * amount is 0 when the payload value is not a number, and count is the payload's count unchanged.
 */
internal data class IncomingListModel(
    val amount : Long,
    val count : Int,
    val items : List<ListItemModel>,
    val buttonState : ButtonState
)
