/*
 * A reusable argument-builder lambda that sets a navigation argument's type to NavType.StringType,
 * shared through its companion instance.
 */
package app.prepaid.nav

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class NavArgTypeStringConfig : (NavArgumentBuilder) -> Unit {
  
  override fun invoke(p1: NavArgumentBuilder) {
    p1.type = NavType.StringType
  }
  
  companion object {
    val instance = NavArgTypeStringConfig()
  }
}
