/*
 * Turns onboarding steps into navigation on the held controller. onNavigate only forwards to
 * onAction, which opens the second onboarding route, or the web view route with back-stack popping
 * options from NavigateBuilderLambda. Any other step leaves navigation unchanged.
 */
package app.navigation3

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.navigation.ActionMarker
import app.navigation.NavigationObserver
import app.onboarding.OnboardingStep

class NavigateActionHandler<T : ActionMarker>(navController: NavHostController) : NavigationObserver<OnboardingStep> {
    private val navController: NavController = navController

    override fun onNavigate(navigateAction: OnboardingStep) {
        onAction(navigateAction)
    }

    override fun onAction(action: OnboardingStep) {
        when {
            action == OnboardingStep.Onboarding2Step ->
                navController.navigate(Onboarding2Destination.route)
            action == OnboardingStep.WebViewStep ->
                navController.navigate(WebViewDestination.route, NavigateBuilderLambda)
        }
    }
}
