/*
 * Immutable display data for one row; its id becomes the HandoverId on tap.
 */
package app.listitem

import app.image.ImageRes

data class ListItemModel(
    val image: ImageRes,
    val title: String,
    val amount: Int,
    val time: String,
    val id: String,
    val showCheckIcon: Boolean
)
