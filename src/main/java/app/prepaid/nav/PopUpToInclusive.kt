/*
 * Marks a popUpTo target as inclusive so the target itself is also removed; NavigateToLoginBuilder
 * uses the shared instance.
 */
package app.prepaid.nav

import androidx.navigation.PopUpToBuilder

class PopUpToInclusive : (PopUpToBuilder) -> Unit {

  override fun invoke(p1: PopUpToBuilder) {
    p1.inclusive = true
  }

  companion object {
    val instance = PopUpToInclusive()
  }
}
