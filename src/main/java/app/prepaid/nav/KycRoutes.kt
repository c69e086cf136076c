package app.prepaid.nav

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/**
 * The KYC steps of the real-card issuance: the upload step, then the documents' choice leading to
 * the KYC page in the browser. Registered inside the issuance graph, whose entry holds the issuance.
 */
fun NavGraphBuilder.addKycRoutes(navController: NavHostController, issuanceRoute: String) {
    composable(IssuanceRoute.KYCUploadStep.getPath()) { KycUploadingComposable(issuanceRoute, navController) { route -> navController.navigate(route) }(this, it) }
    composable(IssuanceRoute.KYCUploading.getPath()) { ExternalLinkComposable(issuanceRoute, navController) { route -> navController.navigate(route) }(this, it) }
}
