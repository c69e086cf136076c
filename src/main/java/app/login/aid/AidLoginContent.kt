/*
 * Shows the terms link, an agreement checkbox and the login button. The agreement lives only in
 * this composable and is sent with AidLogin, so the navigator decides what an unchecked box means.
 */
package app.login.aid

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.help.HelpLink
import app.navigation.Checkbox
import app.navigation.LinkText
import app.navigation.NavigationObserver
import app.navigation.TextButtonDefaultColors
import app.navigation.VerticalSpacer
import app.text.StringTexts

/** The sign-in entry: the terms to agree to, then on to the AID login. */
@Composable
fun AidLoginContent(navigator: NavigationObserver<LoginAction>) {
    // rememberSaveable keeps the check across rotation and process recreation.
    var agreed by rememberSaveable { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(24.dp)) {
        // The close icon sends Dismiss and has no content description.
        IconButton(onClick = { navigator.onAction(LoginAction.Dismiss) }, modifier = Modifier.align(Alignment.End)) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
        Text("EXAMPLECO IDでログイン", style = MaterialTheme.typography.h6)
        VerticalSpacer(24)
        // Sends the service agreement's URI as text in a Url action.
        LinkText(onClick = { navigator.onAction(LoginAction.Url(HelpLink.ServiceAgreement.uri.toString())) }, linkText = "利用規約")
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = agreed, onCheckedChange = { agreed = it })
            Text("利用規約に同意する")
        }
        VerticalSpacer(24)
        // The button is always enabled and sends the current checkbox value, whether true or
        // false.
        TextButtonDefaultColors(StringTexts.of("ログイン・新規登録"), onClick = { navigator.onAction(LoginAction.AidLogin(agreed)) })
    }
}
