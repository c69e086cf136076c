package lazylist

import androidx.compose.foundation.lazy.LazyItemScope

/** A lazy list item's scope. */
typealias ListItemScope = LazyItemScope
