/*
 * Defines the actions that the donation thanks screen emits, and the composables that draw it.
 * ElriVoHeader shows the picture, the amount given, the title and a tappable organiser name.
 * OrgLinks opens the organiser's site URL. Both pass values out through the callbacks they are
 * given, rather than acting themselves.
 */
package app.elrivo

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.donation.toAmountString
import app.navigation.ActionMarker
import app.navigation.Colors

/** What the thanks screen asks of its navigator (handover/navigation/FlowActionHandler). */
sealed class DonationDetailAction : ActionMarker {
    /**
     * ElriVoViewModel sends this when back is pressed.
     */
    data object ReturnToFlow : DonationDetailAction()
    /**
     * ElriVoViewModel sends this when home is pressed.
     */
    data object Complete : DonationDetailAction()
    data object Primary : DonationDetailAction()
    data object Dismiss : DonationDetailAction()
    /**
     * Carries the error as plain text.
     */
    data class Error(val error: String) : DonationDetailAction()
}

/** The thanks: the project's picture, what was given to which project, and the organiser. */
@Composable
fun ElriVoHeader(state: ElriVoState, onOrgNameClick: (String) -> Unit) {
    // The column is full width, and the texts below are centred within it.
    Column(Modifier.fillMaxWidth()) {
        Image(state.image.painter(), null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
        Text("ARIGATO!", Modifier.fillMaxWidth().padding(top = 24.dp), textAlign = TextAlign.Center, style = MaterialTheme.typography.h4)
        // toAmountString groups by thousands, so 5000 appears as "5,000" followed by the unit
        // text.
        Text("${state.amount.toAmountString()}円を支援しました", Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = MaterialTheme.typography.h6)
        Text(state.title, Modifier.fillMaxWidth().padding(horizontal = 24.dp), textAlign = TextAlign.Center, style = MaterialTheme.typography.subtitle1)
        // The organiser name is passed to the callback, not the URL.
        Text(state.orgName, Modifier.fillMaxWidth().clickable { onOrgNameClick(state.orgName) }, textAlign = TextAlign.Center,
            color = Colors.Text.accent, style = MaterialTheme.typography.body2)
    }
}

@Composable
fun ThanksMessage(message: String) {
    Text(message, Modifier.fillMaxWidth().padding(horizontal = 24.dp), style = MaterialTheme.typography.body1)
}

@Composable
fun OrgLinks(state: ElriVoState, onOrgUrlClick: (String) -> Unit) {
    // clickable comes before padding, so the 24dp side margins are part of the tap area. The
    // callback receives orgUrl, while the visible text is built from orgName.
    Text("${state.orgName}のサイトを見る", Modifier.fillMaxWidth().clickable { onOrgUrlClick(state.orgUrl) }.padding(horizontal = 24.dp),
        color = Colors.Text.accent, style = MaterialTheme.typography.body2)
}
