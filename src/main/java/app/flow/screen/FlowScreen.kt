package app.flow.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.navigation.ActionMarker
import app.navigation.NavigationObserver
import app.ui.PrimaryButton

/** Where the surprise flow's entrance leads: back through the entrance's login, or on to its close (the Twitter notice). */
sealed class FlowAction : ActionMarker {
    data object Back : FlowAction()
    data object Close : FlowAction()
}

/** The surprise flow's entrance: sign in first, or go on to the notice. */
@Composable
fun FlowScreen(navigator: NavigationObserver<FlowAction>) {
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("サプライズキャンペーン", style = MaterialTheme.typography.h5)
        PrimaryButton(AnnotatedString("ログイン"), Modifier.fillMaxWidth()) { navigator.onNavigate(FlowAction.Back) }
        PrimaryButton(AnnotatedString("次へ"), Modifier.fillMaxWidth()) { navigator.onNavigate(FlowAction.Close) }
    }
}
