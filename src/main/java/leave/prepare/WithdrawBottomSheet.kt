/*
 * Draws a warning bottom sheet whose title, description and main button label all come from the
 * given BottomSheetInitType. The sheet keeps no state of its own. Each button hands that same
 * sheet type back to its callback, so the caller decides what a tap means for the sheet currently
 * shown.
 */
package leave.prepare

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.foundation.layout.navigationBarsPadding
import jp.co.lorrefen.kifutown.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.navigation.Colors
import app.navigation.TextButton
import app.navigation.TextButtonDefaultColors
import app.navigation.StringText

@Composable
fun BottomSheet(
    currentBottomSheetType: BottomSheetInitType,
    onClickNext: (BottomSheetInitType) -> Unit,
    onClickCancel: (BottomSheetInitType) -> Unit
) {
    // navigationBarsPadding keeps the buttons above the system navigation bar when the sheet is
    // drawn edge to edge; the 24dp horizontal padding frames all the text and buttons.
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Image(
            painter = painterResource(R.drawable.ic_error),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = currentBottomSheetType.title,
            color = Colors.SecondaryColors.onBackground,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = currentBottomSheetType.description,
            color = Colors.SecondaryColors.onSecondaryContainer,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(48.dp))
        // The main action passes the current sheet type to onClickNext, so one callback can move
        // on differently for, say, DeleteBalance than for LimitationRegistration.
        TextButtonDefaultColors(
            text = StringText(currentBottomSheetType.buttonText),
            onClick = { onClickNext(currentBottomSheetType) }
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The cancel button has a fixed label for every sheet type. Its transparent background
        // with tertiary text makes it read as a secondary choice beneath the main button.
        TextButton(
            text = StringText("やめておく"),
            buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Transparent,
                contentColor = Colors.SecondaryColors.tertiary
            ),
            onClick = { onClickCancel(currentBottomSheetType) }
        )
        // Bottom spacing stays inside the navigation bar padding, so the gap under the cancel
        // button is kept on every device.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
