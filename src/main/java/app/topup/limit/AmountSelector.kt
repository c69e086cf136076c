/*
 * Provides the pieces of an amount-entry screen: a row of quick-add tiles, and an outlined numeric
 * text field with an optional error caption. Each tile reports its own amount, and PlusAmountList
 * passes one shared onClickAmountItem callback to every tile. The text field passes only the
 * edited text to onValueChange. A non-null value is treated as an error message that both colours
 * the field and is printed under it.
 */
package app.topup.limit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.layout.g
import androidx.compose.foundation.lazy.layout.i
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.Colors
import d1.A

/**
 * The tile text has three spans, a plus sign, i(amount) and A(), and each span has its own
 * typography style.
 */
@Composable
fun PlusAmountItem(
    modifier: Modifier,
    amount: Int,
    onClickAmountItem: (Int) -> Unit,
) {
    val text = buildAnnotatedString {
        withStyle(MaterialTheme.typography.subtitle1.toSpanStyle()) {
            append("+")
        }
        withStyle(MaterialTheme.typography.h6.toSpanStyle()) {
            append(i(amount))
        }
        withStyle(MaterialTheme.typography.overline.toSpanStyle()) {
            append(A())
        }
    }
    // clip comes before background so that the fill takes the rounded shape. clickable sits
    // outside padding, so the 12dp vertical padding is part of the touch area.
    Text(
        text = text,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Colors.LightColors.onSurface)
            .clickable {
                // Passes back this tile's own fixed amount, not a running total.
                onClickAmountItem(amount)
            }
            .padding(vertical = 12.dp),
        textAlign = TextAlign.Center,
    )
}

/**
 * value is not the field's text. A non-null value marks an error, which is shown through isError
 * and as a caption below the field. The field text itself is always i(labelRes).
 */
@Composable
fun AmountTextField(
    labelRes: Int,
    value: String?,
    onValueChange: (String) -> Unit,
    placeholder: (@Composable () -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A new TextFieldValue is built on every recomposition, so the cursor moves back to the
        // end of the text each time and no user selection is kept. onValueChange receives only
        // it.text and drops the selection.
        OutlinedTextField(
            value = TextFieldValue(
                text = i(labelRes),
                // 初期値の文字列の長さを TextRange の start と end の両方に設定
                selection = TextRange(i(labelRes).length),
            ),
            onValueChange = { onValueChange(it.text) },
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.SurfaceColors.surfaceLow, RoundedCornerShape(8.dp)),
            textStyle = MaterialTheme.typography.h3.copy(textAlign = TextAlign.End),
            trailingIcon = {
                if (placeholder != null) {
                    // A placeholder from the caller fully replaces the default trailing text A().
                    placeholder()
                } else {
                    Text(
                        A(),
                        style = TextStyle(
                            color = Colors.SecondaryColors.onSurfaceVariant,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                            lineHeight = 16.sp,
                        ),
                    )
                }
            },
            isError = value != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            maxLines = 1,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                errorCursorColor = Colors.SecondaryColors.onBackground,
                focusedBorderColor = MaterialTheme.colors.d().copy(alpha = g()),
                unfocusedBorderColor = Colors.SurfaceColors.surfaceLow,
                errorBorderColor = Colors.SecondaryColors.onBackground,
            ),
        )
        // The caption appears only when value is non-null. An empty string still counts: it shows
        // an empty caption and marks the field as an error.
        if (value != null) {
            Text(
                value,
                color = Colors.SecondaryColors.onBackground,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

@Composable
fun PlusAmountList(
    plusAmountList: List<Int>,
    onClickAmountItem: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each tile gets weight 1f, so the tiles share the row width equally. An empty list leaves
        // an empty row.
        plusAmountList.forEach { amount ->
            PlusAmountItem(
                modifier = Modifier.weight(1f),
                amount = amount,
                onClickAmountItem = onClickAmountItem
            )
        }
    }
}
