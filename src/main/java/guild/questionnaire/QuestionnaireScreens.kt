/*
 * Draws the survey. ActionScreen asks the view model to load, then shows a title bar above either
 * the load error with a retry or the question list. MainContent keeps the list's scroll position
 * and runs QuestionnaireEffect whenever the form's pending scroll changes. QuestionItem renders
 * one question and reports every edit through onItemChange, which the view model applies by item
 * key.
 */
package guild.questionnaire

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.bindVM
import app.navigation.showErrorMessage
import questionnairemodel.QuestionItemModel

/** The survey page: title bar, questions and the next button. */
@Composable
internal fun ActionScreen(actionHandler: NavigationObserver<QuestionnaireEvent>) {
    val viewModel = hiltViewModel<QuestionnaireViewModel>()
    val uiState by viewModel.state.collectAsState()
    actionHandler.bindVM(viewModel)
    // Loading starts through OnceEffect keyed on Unit; any later load comes from the error's retry
    // listener.
    OnceEffect(Unit) { viewModel.load() }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = viewModel.listeners.onUp, content = QuestionnaireStyles.toolbarContent)
            QuestionnaireStyles.titleContent()
        }
        // With an error set, the message is shown and its retry calls load again. With error null,
        // the elvis builds MainContentLayout for the state and listeners and invokes it. A failed
        // load keeps the earlier items, so the error hides them until a load succeeds.
        uiState.error?.let { showErrorMessage(it, viewModel.listeners.onRetry) } ?: MainContentLayout(uiState, viewModel.listeners)()
    }
}

@Composable
internal fun MainContent(uiState: FormState, handler: ViewEventListeners) {
    val listState = rememberLazyListState()
    // The effect restarts only when scroll changes, for example from NoOp to AutoScroll(1) after
    // next finds question 1 blank. The view model's onScrolled sets NoOp back, so a later
    // AutoScroll to the same index is again a new key.
    LaunchedEffect(uiState.scroll) { QuestionnaireEffect(uiState, listState, handler) }
    LazyColumn(state = listState, content = QuestionnaireLazyList(uiState, handler))
}

/** One question: its choices, or a text field for a free answer. */
@Composable
internal fun QuestionItem(item: QuestionItemModel, onItemChange: (QuestionItemModel, String) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp)) {
        // Required questions get the (必須) mark after their text.
        Text(if (item.required) "${item.text} (必須)" else item.text)
        // No choices means a free answer, and each keystroke sends the whole field text as the new
        // answer.
        if (item.choices.isEmpty()) {
            OutlinedTextField(value = item.answer, onValueChange = { onItemChange(item, it) }, modifier = Modifier.fillMaxWidth())
        }
        item.choices.forEach { choice ->
            Row(Modifier.fillMaxWidth().clickable { onItemChange(item, choice) }, verticalAlignment = Alignment.CenterVertically) {
                // Selection is exact string equality with the answer, so an item that still holds
                // its starting empty answer shows no choice picked.
                RadioButton(selected = item.answer == choice, onClick = null)
                Text(choice)
            }
        }
    }
}
