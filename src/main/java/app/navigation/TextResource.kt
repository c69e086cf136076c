/*
 * Text that becomes a String only once a Context is given, either directly or from the
 * composition's LocalContext. It can be joined with another TextResource into a MergeText.
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.io.Serializable

sealed interface TextResource : Serializable {
    fun resolve(context: Context): String

    @Composable
    fun resolveComposable(): String {
        return this.resolve(LocalContext.current)
    }

    /**
     * This text comes first in the merged list and the argument second.
     */
    infix fun combine(textResource: TextResource): MergeText {
        return MergeText(listOf(this, textResource))
    }
}
