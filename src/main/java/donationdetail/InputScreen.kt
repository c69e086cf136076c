/*
 * Shows one donation project's detail from DonationDetailViewModel, which Hilt supplies. A
 * scrolling detail list built by LazyColumnBuilder fills the screen, and a button area is pinned
 * over the bottom of that list. The button area depends on state.buttonState. A loaded project
 * gets one button. The empty state gets a notice and a login button. The loading state gets only a
 * notice. Both buttons pass the current state to vm.onButtonClick. Navigation requests are typed
 * as InputAction and reach the host through navigationObserver.
 */
package donationdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.donation.detail.DonationButtonState
import app.donation.detail.DonationDetailViewModel
import app.donation.detail.LazyColumnBuilder
import app.navigation.ActionMarker
import app.navigation.NavigationObserver
import app.navigation.TextButtonDefaultColors
import app.navigation.bindVM
import app.navigation.showRetryableContent
import app.text.StringTexts

/** What the project detail asks of its navigator (handover/navigation/InputActionHandler). */
sealed class InputAction : ActionMarker {
    data object Primary : InputAction()
    data object Dismiss : InputAction()
    /** The amount input of the project, with its picture and the key its donation is logged under. */
    data class Route(val projectId: String, val imageDto: String, val analyticsEventKey: String) : InputAction()
    data object Complete : InputAction()
    data object Click : InputAction()
    data class Error(val error: String) : InputAction()
}

/** A donation project: picture, title, status, organiser and text, with the button that leads to the amount input. */
@Composable
fun InputScreen(navigationObserver: NavigationObserver<InputAction>) {
    val vm = hiltViewModel<DonationDetailViewModel>()
    val uiState by vm.uiState.collectAsState()
    // Ties the view model to navigationObserver, so the InputAction values it emits reach the
    // host.
    navigationObserver.bindVM(vm)
    // The first lambda draws the loaded content and the second shows the error's message with 16
    // dp padding. vm::refresh is the retry hook. showRetryableContent decides which one appears
    // from uiState.
    showRetryableContent(uiState, {
        // While data is null, this branch draws nothing.
        uiState.data?.let { state ->
            Box(Modifier.fillMaxSize()) {
                // The 96 dp bottom padding keeps the list's last items visible above the button
                // area, which is laid over the list in the same Box.
                LazyColumn(Modifier.fillMaxSize().padding(bottom = 96.dp), content = LazyColumnBuilder(state) {})
                // navigationBarsPadding lifts the buttons clear of the system navigation bar
                // before the 16 dp inner padding is added.
                Column(Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(16.dp)) {
                    // The when covers every DonationButtonState case. Both button branches hand
                    // the state itself to onButtonClick, so the view model decides from that state
                    // what a tap means.
                    when (state.buttonState) {
                        is DonationButtonState.DonationDetailLoaded ->
                            TextButtonDefaultColors(StringTexts.of("支援に進む"), onClick = { vm.onButtonClick(state.buttonState) })
                        DonationButtonState.DonationDetailEmpty -> {
                            Text("支援するにはログインが必要です", Modifier.fillMaxWidth())
                            TextButtonDefaultColors(StringTexts.of("ログイン"), onClick = { vm.onButtonClick(state.buttonState) })
                        }
                        // This state offers no button, only text.
                        DonationButtonState.DonationDetailLoading -> Text("このプロジェクトの支援受付は終了しました", Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }, { Text(it.message, Modifier.padding(16.dp)) }, vm::refresh)
}
