/*
 * Renders the full-width logout button, centered in a column below a 32dp gap, using the app's
 * primary colors, and routes its click to the callbacks' logout handler.
 */
package app.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.TextButton as AppButton
import app.navigation.Colors as AppColors
import app.text.StringTexts

class LogoutButtonItem(val callbacks: AccountCallbacks) {
    @Composable
    fun Item() {
        // ログアウトボタン
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // Width fills the column minus 16dp on each side.
            AppButton(
                text = StringTexts.of("ログアウト"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                buttonColors = ButtonDefaults.buttonColors(AppColors.Main.primary, AppColors.Text.onPrimary),
                onClick = callbacks.onLogoutClick()
            )
        }
    }
}
