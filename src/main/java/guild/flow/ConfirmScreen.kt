/*
 * A callable screen that reads survey_id from the back stack entry. It then renders ActionScreen
 * with a ConfirmActionHandler built from the current focus manager, the context, navController and
 * flowNavigator.
 */
package guild.flow

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.navigation.ClickHandlerHolder
import guild.questionnaire.ActionScreen
import guild.questionnaire.QuestionnaireEvent

class ConfirmScreen(
    private val navController: NavController,
    private val flowNavigator: ClickHandlerHolder
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val focusManager = LocalFocusManager.current
        // Because of !!, survey_id is a precondition: an entry without it throws before any
        // handler is built.
        val surveyId = backStackEntry.arguments?.getString("survey_id")!!
        val context = LocalContext.current
        ActionScreen(
            actionHandler = ConfirmActionHandler<QuestionnaireEvent>(focusManager = focusManager, navController = navController, surveyId = surveyId, context = context, flowNavigator = flowNavigator)
        )

    }
}
