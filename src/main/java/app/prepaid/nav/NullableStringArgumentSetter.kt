/*
 * Singleton that sets a Navigation argument's type to String when the argument builder invokes it.
 */
package app.prepaid.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** 引数の型を文字列に設定する */
internal object NullableStringArgumentSetter : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        // Nullable is not set here, so it stays at the builder's default.
        navArgument.type = NavType.StringType
    }
}
