/*
 * Renders the account's user info card as the first block of the account list, with an 8dp spacer
 * above it, and routes its click to the callbacks' user-info handler.
 */
package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.model.AccountState

class AccountInfoItem(val state: AccountState, val callbacks: AccountCallbacks) {
    @Composable
    fun Item() {
        // When info is null nothing is emitted, not even the spacer; inside run, this is the info
        // object handed to the card.
        state.account.info?.run {
            // アカウント情報
            Spacer(modifier = Modifier.size(8.dp))
            UserInfoCard(
                modifier = Modifier
                    .background(Color.White)
                    .padding(start = 24.dp, top = 18.dp, end = 16.dp, bottom = 18.dp),
                info = this,
                onClick = callbacks.onUserInfoClick()
            )
        }
    }
}
