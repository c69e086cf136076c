/*
 * Turns code-campaign actions into navigation, opened links or callback calls. onAction hands its
 * action to onNavigate, which casts it to CodeAction and picks a branch. ToFlow builds its
 * destination through routeBuilder. ToInputCode navigates to a path built in place. Launch opens
 * the action's target through the context. The other three branches call supplied functions.
 */
package app.campaign.navigation

import android.content.Context
import androidx.navigation.NavController
import app.navigation.ActionMarker
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.browser.openLink
import app.verification.code.CodeAction

/**
 * routeBuilder alone decides the ToFlow destination: one that returns its first argument unchanged
 * sends id 7 to code_campaign/flow/7.
 */
class FlowNavigationHandler<T : ActionMarker>(
    private val context: Context,
    private val navController: NavController,
    private val navigator: ClickHandlerHolder,
    private val actions: Callbacks,
    private val routeBuilder: (route: String, fullPath: String) -> String,
) : NavigationObserver<T> {
    /**
     * This entry point matches onNavigate exactly, so callers may use either one.
     */
    override fun onAction(navigateAction: T) {
        onNavigate(navigateAction)
    }

    /**
     * For ToFlow, routeBuilder gets both the concrete path and the pattern, e.g.
     * code_campaign/flow/7 and code_campaign/flow/{code_campaign_id}. Its result is the
     * destination.
     */
    override fun onNavigate(navigationAction: T) {
        // The cast throws ClassCastException for non-CodeAction input. ToInputCode navigates
        // directly and skips routeBuilder.
        when (val action = navigationAction as CodeAction) {
            is CodeAction.ToFlow ->
                navController.navigate(
                    routeBuilder(
                        "code_campaign/flow/${action.alroTixId}",
                        AlroTixRoute.Flow.fullPath()
                    )
                )

            is CodeAction.ToInputCode ->
                navController.navigate("code_campaign/input_code/${action.alroTixId}")

            is CodeAction.Launch ->
                context.openLink(action.target)

            // The callback is fetched from actions when the action arrives, not when the handler
            // is built.
            CodeAction.Primary -> actions.onPrimary()()

            CodeAction.Dismiss -> actions.onDismiss()()

            // Click goes through the click holder, not through actions.
            CodeAction.Click -> navigator.onClick()()
        }
    }
}
