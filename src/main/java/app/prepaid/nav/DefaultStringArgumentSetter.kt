/*
 * Singleton Navigation argument configurator that types one argument as a resource reference
 * rather than text.
 */
package app.prepaid.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/** 引数の型を参照型に設定する */
internal object DefaultStringArgumentSetter : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        // ReferenceType carries an Int resource ID, so the route value is parsed as an integer.
        navArgument.type = NavType.ReferenceType
    }
}
