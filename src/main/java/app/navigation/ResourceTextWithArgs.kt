/*
 * A TextResource made from a string resource id plus format arguments.
 */
package app.navigation

import android.content.Context
import androidx.annotation.StringRes

data class ResourceTextWithArgs(
    @StringRes val resId: Int,
    val formatArgs: Array<Any>
) : TextResource {
    override fun toString() = "ResourceWithArgsText(resId=$resId, formatArgs=${formatArgs.contentToString()})"
    /**
     * Any argument that is itself a TextResource is resolved first. All other arguments go to
     * getString unchanged.
     */
    override fun resolve(context: Context): String = context.getString(resId, *formatArgs.map { (it as? TextResource)?.resolve(context) ?: it }.toTypedArray())
}
