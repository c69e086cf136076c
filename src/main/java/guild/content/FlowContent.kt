/*
 * Shows the survey answers for a last check before entry. Each answer is listed as its question id
 * and its text. A non-null error from the view model appears under them, and two buttons pass the
 * tap to the view model.
 */
package guild.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.ui.PrimaryButton

/** The survey's confirm page: the answers, then the entry. */
@Composable
fun FlowContent(actionHandler: NavigationObserver<FlowEvent>) {
    val viewModel = hiltViewModel<ConfirmViewModel>()
    val error by viewModel.error.collectAsState()
    // bindVM is called on every composition, always with the same Hilt view model for this
    // destination.
    actionHandler.bindVM(viewModel)
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        Text("回答内容の確認")
        viewModel.answers.forEach { Text("${it.questionId}: ${it.answer}") }
        error?.let { Text(it) }
        // The entry button calls entry and the fix button calls back, so the view model decides
        // what follows either tap.
        PrimaryButton(AnnotatedString("この内容で応募する"), onClick = viewModel::entry)
        PrimaryButton(AnnotatedString("修正する"), onClick = viewModel::back)
    }
}
