package app.navigation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A gap of [size] inside a lazy list item. */
@Composable
fun LazyItemScope.LazyItemGap(size: Dp) = LazyItemGap(height = size)

/** A gap of [height] inside a lazy list item. */
@Composable
fun LazyItemScope.ItemSpacer(height: Dp) = LazyItemGap(height = height)

/** A gap item of [height] in a lazy list. */
fun LazyListScope.spacerItem(height: Dp, modifier: Modifier) = LazyListGap(height, modifier)
