/*
 * Tab data; TabRow reads title and selected but takes its icon separately.
 */
package app.navigation

import app.image.ImageRes

data class TabTitleItemModel(val title: String, val selected: Boolean, val imageRes: ImageRes)
