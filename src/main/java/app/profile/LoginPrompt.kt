/*
 * Shows a login prompt as a horizontally centered column: a block icon, a title, a left-aligned
 * heading and body text, then a login button and a finish button. The caller supplies every text
 * except the finish label and handles both clicks through the two callbacks. The login label has a
 * default value. The column pads for the navigation bar and adds 24 dp on each side.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.navigationBarsPadding
import jp.co.lorrefen.kifutown.R
import app.navigation.Colors
import app.navigation.TextButton
import app.navigation.TextButtonDefaultColors
import app.text.StringTexts

@Composable
fun LoginPrompt(
    redTitle: String,
    blackTitle: String,
    content: String,
    loginButtonText: String = "ログイン",
    onClickLogin: () -> Unit,
    onClickFinish: () -> Unit
) {
    // navigationBarsPadding comes before the horizontal padding, so the bottom inset is kept clear
    // and the 24 dp sides are applied inside it.
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(32.dp))
        Image(
            painter = painterResource(R.drawable.ic_sharp_block),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = redTitle,
            color = Colors.SecondaryColors.onBackground,
            style = MaterialTheme.typography.h6
        )
        Spacer(Modifier.height(24.dp))
        // fillMaxWidth lets TextAlign.Start take effect. Without it the text would shrink to its
        // content and be centered by the column's alignment.
        Text(
            modifier = Modifier.fillMaxWidth(1f),
            text = blackTitle,
            color = Colors.SecondaryColors.onSecondaryContainer,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body2
        )
        Spacer(Modifier.height(4.dp))
        Text(
            modifier = Modifier.fillMaxWidth(1f),
            text = content,
            color = Colors.SecondaryColors.onSecondaryContainer,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.caption
        )
        Spacer(Modifier.height(24.dp))
        // The login button uses the shared default colors, and its plain string label is wrapped
        // as a TextResource through StringTexts.of.
        TextButtonDefaultColors(
            text = StringTexts.of(loginButtonText),
            onClick = onClickLogin
        )
        Spacer(Modifier.height(8.dp))
        // The finish button sets only a black background and a tertiary content color. Its
        // disabled colors still come from ButtonDefaults.
        TextButton(
            text = StringTexts.of("このまま終了する"),
            onClick = onClickFinish,
            buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Black,
                contentColor = Colors.SecondaryColors.tertiary
            )
        )
        Spacer(Modifier.height(24.dp))
    }
}
