package app.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.NavigationObserver
import app.navigation.bindVM
import onboarding.ShowOnboarding

@Composable
fun OnboardingNavHost(
    navigator: NavigationObserver<OnboardingStep>,
    model: OnboardingPageType,
) {
    // This is resolved through Hilt from the nearest ViewModelStoreOwner, so the same instance
    // survives recomposition.
    val vm: OnboardingViewModel = hiltViewModel()
    // Keyed on onAction and model, so the click lambda keeps its identity across recompositions.
    val onAction = vm.listeners.onAction
    ShowOnboarding(model, remember(onAction, model) { ModelActionLambda(model, onAction) })
    navigator.bindVM(vm)
}
