/*
 * Compose pieces for choosing a donation amount: tappable preset values laid out in a row, and a
 * numeric field showing the current amount with an optional error line below it. The field is
 * fully controlled by its caller, which receives the raw text on each edit and passes an updated
 * amount back in. The preset buttons only report their value and leave what to do with it to the
 * caller.
 */
package app.donation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.navigation.Colors

/**
 * Modifier order matters here: clip comes before background so the fill gets rounded corners, and
 * padding comes after clickable so the padded area is also tappable.
 */
@Composable
fun AmountItem(modifier: Modifier, amount: Int, onClick: (amount: Int) -> Unit) {
    // Three spans share one Text so the sign, number and unit sit inline with different type
    // sizes.
    val text = buildAnnotatedString {
        withStyle(MaterialTheme.typography.subtitle1.toSpanStyle()) {
            append("+")
        }
        withStyle(MaterialTheme.typography.h6.toSpanStyle()) {
            append(amount.formatAmount())
        }
        withStyle(MaterialTheme.typography.overline.toSpanStyle()) {
            append(amountUnitText())
        }
    }
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Colors.LightColors.onSurface)
            .clickable { onClick(amount) }
            .padding(vertical = 12.dp),
        textAlign = TextAlign.Center,
    )
}

/**
 * text is an error message, not the field contents; when it is non-null it marks the field as an
 * error and is shown beneath it.
 */
@Composable
fun AmountInputField(amount: Int, text: String?, onValueChange: (value: String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        val intText = amount.formatAmount()
        // Rebuilt from amount on every recomposition with the cursor pinned after the last
        // character, so typed input appears only once the caller updates amount, and any cursor
        // move by the user is reset.
        val state = TextFieldValue(
            text = intText,
            selection = TextRange(intText.length)
        )
        // Only the raw edited string is passed up; parsing belongs to the caller, which must turn
        // it into a new amount for the field to change.
        TextField(
            value = state,
            onValueChange = {
                onValueChange(it.text)
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.SurfaceColors.surfaceLow, RoundedCornerShape(8.dp)),
            textStyle = MaterialTheme.typography.h3.copy(textAlign = TextAlign.End),
            trailingIcon = {
                Text(text = amountUnitText())
            },
            isError = text != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            maxLines = 1,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.textFieldColors(
                errorCursorColor = Colors.SecondaryColors.error,
                focusedIndicatorColor = MaterialTheme.colors.primary.copy(alpha = ContentAlpha.high),
                unfocusedIndicatorColor = Colors.SurfaceColors.surfaceLow,
                errorIndicatorColor = Colors.SecondaryColors.error
            )
        )
        if (text != null) {
            Text(
                text = text,
                color = Colors.SecondaryColors.error,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

/**
 * Each entry gets weight 1f, so the buttons share the row width equally whatever their label
 * length; an empty list renders an empty row.
 */
@Composable
fun AmountList(plusAmountList: List<Int>, onClickAmountItem: (Int) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        plusAmountList.forEach {
            AmountItem(Modifier.weight(1f), it) {
                onClickAmountItem(it)
            }
        }
    }
}
