/*
 * Sets a navigation argument's type to string, and can be passed wherever a NavArgumentBuilder
 * configuration lambda is expected.
 */
package guild.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NavArgumentConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
