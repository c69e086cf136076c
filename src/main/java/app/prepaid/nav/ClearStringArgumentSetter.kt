/*
 * Stateless function object that types a Navigation argument as String when the builder runs it.
 */
package app.prepaid.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** 引数の型を文字列に設定する */
internal object ClearStringArgumentSetter : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        // No default value is given, so this alone does not make the argument optional.
        navArgument.type = NavType.StringType
    }
}
