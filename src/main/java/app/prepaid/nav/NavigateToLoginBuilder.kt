package app.prepaid.nav

import androidx.navigation.NavOptionsBuilder

/**
 * Used when KYC moves on to confirm-apply, so back skips the uploading screen.
 */
class NavigateToLoginBuilder : (NavOptionsBuilder) -> Unit {

  // Removes the KYC uploading screen, including itself, from the back stack
  override fun invoke(p1: NavOptionsBuilder) {
    p1.popUpTo(IssuanceRoute.KYCUploading.getPath(), PopUpToInclusive.instance)
  }

  companion object {
    val instance = NavigateToLoginBuilder()
  }
}
