/*
 * Navigates to the top_up_cvs flow route, with TopUpPurpose.Create's string form appended as the
 * path's last segment.
 */
package app.nav.routes

import androidx.navigation.NavHostController
import dorvaLin.TopUpPurpose

class NavigateToTopUpFlow(
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("top_up_cvs/flow/" + TopUpPurpose.Create)
    }
}
