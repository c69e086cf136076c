/*
 * Singleton Navigation argument configurator that makes the argument it is applied to a String.
 */
package app.prepaid.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** 引数の型を文字列に設定する */
internal object CardTokenArgumentSetter : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        // Nullability and default value are not set here, so they keep the builder's defaults.
        navArgument.type = NavType.StringType
    }
}
