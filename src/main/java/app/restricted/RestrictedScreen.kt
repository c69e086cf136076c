/*
 * Shows a full-screen notice that use is restricted, with a button that asks the navigator to open
 * HelpLink.AboutInvalidUser. The screen holds no state of its own. Navigation is left entirely to
 * Navigator.onNavigate, and the button label comes from DetailsSingletons.
 */
package app.restricted

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.help.HelpLink
import app.navigation.Colors
import app.navigation.defaultButtonColors

/**
 * 利用制限されている場合に表示する画面
 *
 * @param navigator ナビゲーター
 */
@Composable
fun showRestricted(navigator: Navigator) {
    // fillMaxSize together with Center arrangement keeps the heading and the button grouped in the
    // middle of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.LightColors.onSurface),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The heading is a literal string, unlike the button label, which goes through
        // resolveText.
        Text(
            text = "利用が制限されています",
            color = Colors.SecondaryColors.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4,
        )
        // Leaves a fixed 16dp gap between the heading and the button.
        Spacer(modifier = Modifier.height(16.dp))
        // content is a lambda held in an object, so the same instance is passed on every
        // recomposition instead of a new lambda each time.
        Button(
            onClick = {
                navigator.onNavigate(HelpLink.AboutInvalidUser)
            },
            shape = RoundedCornerShape(24.dp),
            content = DetailsSingletons.detailsButtonContent,
            colors = defaultButtonColors()
        )
    }
}
