/*
 * Sets a navigation argument's type to string, as a reusable argument builder.
 */
package app.brinovio

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object NavArgumentInitializer : (NavArgumentBuilder) -> Unit {
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
  }
}
