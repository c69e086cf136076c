/*
 * Shows the congrats screen after a prize is taken, and wires its route. ResultDetails draws the
 * amount, a share button when there is text to share, and a close button whose click handler is
 * RequestReviewAction. GarnoraCongratsRoute binds its view model to the navigator, draws
 * ShowCongratsContent once the state holds data, and sends the CGarnoraDrop event inside
 * OnceEffect.
 */
package app.result

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.bindVM
import app.text.buttonLabel
import app.ui.PrimaryButton

/** The congrats after taking a prize: the amount, sharing it, and closing through the in-app review. */
@Composable
fun ResultDetails(model: GarnoraCongratsModel, callbacks: GarnoraCallbacks) {
    // The context is read here, during composition, because the click lambdas below run outside
    // composition and need it to start activities.
    val context = LocalContext.current
    Column(
        Modifier.fillMaxSize().background(Colors.Background.light).padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("おめでとうございます！", color = Colors.primary, style = MaterialTheme.typography.h5)
        Text("${model.amount}ゲットしました！", style = MaterialTheme.typography.h6)
        // With null share text the share button is left out.
        model.shareText?.let { text ->
            PrimaryButton(buttonLabel("シェアする"), Modifier.fillMaxWidth()) {
                // The reset handler runs before the chooser opens.
                callbacks.getResetHandler().invoke()
                // Opens the system chooser, with no title, for a plain-text send that carries the
                // share text.
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
            }
        }
        // The context and callbacks are handed to RequestReviewAction, which serves as the close
        // button's click handler.
        PrimaryButton(buttonLabel("閉じる"), Modifier.fillMaxWidth(), onClick = RequestReviewAction(context, callbacks))
    }
}

/** The congrats route: route args share_text and amount. */
@Composable
fun GarnoraCongratsRoute(navigator: NavigationObserver<GarnoraAction>) {
    val viewModel = hiltViewModel<GarnoraCongratsViewModel>()
    navigator.bindVM(viewModel)
    // Each emission of uiState recomposes the route.
    val state by viewModel.uiState.collectAsState()
    // Nothing is drawn until data is set.
    state.data?.let { ShowCongratsContent(it, viewModel.callbacks) }
    OnceEffect(Unit) { viewModel.repository.sendEvent(app.event.Event.CGarnoraDrop) }
}
