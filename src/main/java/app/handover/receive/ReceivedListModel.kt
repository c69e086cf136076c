/*
 * Holds the display rows that ReceivedHandoverConverter builds for the received list.
 */
package app.handover.receive

import app.listitem.ListItemModel

data class ReceivedListModel(
    val items: List<ListItemModel>
)
