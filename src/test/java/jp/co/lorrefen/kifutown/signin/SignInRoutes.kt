package jp.co.lorrefen.kifutown.signin

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController

/**
 * The root NavHost's controller, found among the back handlers it registers on the activity,
 * so that a test can go to a route the way an entry point of another part (home, account) would.
 */
fun ComponentActivity.rootNavController(): NavHostController {
    val found = mutableListOf<NavHostController>()
    search(onBackPressedDispatcher, 6, found)
    if (found.isEmpty()) search(navigationEventDispatcher, 6, found)
    return found.first()
}

private fun search(value: Any?, depth: Int, found: MutableList<NavHostController>) {
    if (value == null || depth < 0 || found.isNotEmpty()) return
    if (value is NavHostController) { found += value; return }
    if (value is Map<*, *>) return value.entries.forEach { search(it.key, depth - 1, found); search(it.value, depth - 1, found) }
    if (value is Iterable<*>) return value.forEach { search(it, depth - 1, found) }
    if (!value.javaClass.name.startsWith("androidx.")) return
    var type: Class<*>? = value.javaClass
    while (type != null && type.name.startsWith("androidx.")) {
        type.declaredFields.filter { !it.type.isPrimitive && !java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach { search(runCatching { it.apply { isAccessible = true }.get(value) }.getOrNull(), depth - 1, found) }
        type = type.superclass
    }
}

/** The first view of the given type in the window. */
inline fun <reified T : View> View.find(): T? = findOf(T::class.java)

fun <T : View> View.findOf(type: Class<T>): T? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findOf(type) }
    else -> null
}
