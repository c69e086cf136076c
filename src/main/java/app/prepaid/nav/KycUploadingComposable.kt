/*
 * Composable entry for the KYC uploading destination. It gets the card view model for this back
 * stack entry and route key and requires its issuance DTO. It then builds a
 * KycUploadingActionHandler from the composition's system callbacks and passes it to
 * KycUploadingScreen.
 */
package app.prepaid.nav

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.locals.LocalCallbacks as LocalSystemNavigator
import app.navigation.ClickHandlerHolder
import app.kyc.uploading.KycUploadingScreen

class KycUploadingComposable(
    val route: String,
    val navController: NavController,
    val onNavigate: (String) -> Unit
) {

  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    val view_model = PrepaidCardViewModels.provideCardViewModel(entry, navController, route)
    // Throws IllegalArgumentException if the view model holds no issuance DTO, so this route needs
    // the DTO to be set first.
    val dto = requireNotNull(view_model.cardIssuanceDto)
    val systemNavigator = LocalSystemNavigator.current
    // The back handler wraps the system navigator's onPrimary reference.
    val backNavigator = ClickHandlerHolder(systemNavigator::onPrimary)

    KycUploadingScreen(KycUploadingActionHandler(backNavigator, systemNavigator, dto, onNavigate))
  }
}
