/*
 * Implements TextResource over a plain string; resolve ignores the Context and returns it
 * unchanged.
 */
package app.navigation

import android.content.Context

data class StringText(
    private val string: String,
) : TextResource {
    override fun resolve(
        context: Context
    ): String {
        return string
    }
}
