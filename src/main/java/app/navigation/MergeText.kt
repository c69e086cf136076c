package app.navigation

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable

/**
 * Class which merges several resources to one
 * @param src joined text resources
 */
@JvmInline
value class MergeText(private val src: List<TextResource>) : TextResource {
    operator fun plus(rhs: TextResource): MergeText {
        // The new part goes after the existing parts. For example, MergeText([a]) + b resolves as
        // a followed by b.
        return MergeText(src + rhs)
    }

    override fun resolve(context: Context): String {
        // An empty list resolves to an empty string.
        return src.fold("") { acc, e -> acc + e.resolve(context) }
    }

    @SuppressLint("ComposableNaming")
    @Composable
    override fun resolveComposable() = resolveText(this)
}
