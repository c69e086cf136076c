package app.navigation

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable

/**
 * Class which delivers text resource identifier to app to resolve it later
 * @param resId text resource identifier
 */
data class ResourceText(private val resId: Int) : TextResource {
    override fun resolve(context: Context): String {
        // getString throws if resId is not a string resource.
        return context.getString(resId)
    }

    @SuppressLint("ComposableNaming")
    @Composable
    override fun resolveComposable() = resolveText(this)
}
