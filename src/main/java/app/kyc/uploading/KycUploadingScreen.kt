/*
 * Shows a static KYC introduction with no state of its own. The back icon and the start button
 * each send one KycUploadingAction to the navigator, which decides where to go.
 */
package app.kyc.uploading

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.TextButton
import app.navigation.TitledSurface
import app.navigation.defaultButtonColors
import app.text.StringTexts
import identityverification.KycComposables

/** The KYC step of the application: what it asks for, and the way on to the documents' upload. */
@Composable
fun KycUploadingScreen(navigator: NavigationObserver<KycUploadingAction>) {
    // Scaffold's padding is applied before the fixed 24dp inset, so the text does not sit under
    // the top bar.
    Scaffold(
        topBar = {
            TitledSurface(
                title = { Text("本人確認") },
                trailing = { IconButton(onClick = { navigator.onAction(KycUploadingAction.Back) }, content = KycComposables.backIconLambda) }
            )
        }
    ) { padding ->
        Column(Modifier.padding(padding).padding(24.dp)) {
            // Explains that a card application needs identity verification, done by photographing
            // an ID document and the user's face.
            Text(
                "カードのお申し込みには本人確認が必要です。本人確認書類とお客さまの顔を撮影して送りましょう。",
                color = Colors.SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.body2
            )
            Spacer(Modifier.height(24.dp))
            // Upload is the only forward action here; this screen never sends Primary, Dismiss or
            // Confirm.
            TextButton(
                text = StringTexts.of("本人確認をはじめる"),
                buttonColors = defaultButtonColors(),
                onClick = { navigator.onAction(KycUploadingAction.Upload) }
            )
        }
    }
}
