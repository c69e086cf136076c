/*
 * Spacer helpers add fixed gaps inside columns, rows and lazy lists. Each is an extension on its
 * scope, so it can only be called in the matching layout. The Float overloads turn plain numbers
 * into dp and forward to the Dp versions.
 */
package app.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.ColumnGap(height: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.height(height))
}

@Composable
fun RowScope.RowGap(width: Dp, modifier: Modifier = Modifier) {
    Spacer(modifier = modifier.width(width))
}

@Composable
fun LazyItemScope.LazyItemGap(height: Dp, modifier: Modifier = Modifier) {
    // size sets both width and height, so this gap is a square rather than only a tall strip.
    Spacer(modifier = modifier.size(height))
}

fun LazyListScope.LazyListGap(height: Dp, modifier: Modifier = Modifier) {
    // Adds one list item under a shared content type, so the lazy list can reuse compositions
    // across all gap items.
    item(
        contentType = "GapSpacer",
        content = {
            LazyItemGap(height = height, modifier = modifier)
        }
    )
}

/** The gaps in dp given as plain numbers. */
@Composable
fun ColumnScope.ColumnGap(height: Float) = ColumnGap(height.dp)

@Composable
fun RowScope.RowGap(width: Float) = RowGap(width.dp)

/**
 * Its receiver is LazyListScope, so this adds a whole list item through LazyListGap; 8f becomes an
 * 8.dp square spacer item.
 */
fun LazyListScope.LazyItemGap(height: Float) = LazyListGap(height.dp)
