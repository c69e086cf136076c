/*
 * Sets a navigation argument's type to string, for use in argument builder blocks.
 */
package app.prepaid.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object NavArgStringConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(navigation: NavArgumentBuilder) {
        navigation.type = NavType.StringType
    }
}
