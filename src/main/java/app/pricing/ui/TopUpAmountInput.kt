/*
 * Draws the top-up amount entry: a numeric field for the typed text, one button per preset amount,
 * and a caption stating the minimum. It keeps no state of its own, so each edit or tap goes out
 * through a callback and returns as a new PriceInputState.
 */
package app.pricing.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/** The amount field, the buttons that add a fixed amount, and the rule of the amounts. */
@Composable
fun TopUpAmountInput(
    priceState: PriceInputState,
    onTextChange: (String) -> Unit,
    onQuantityChange: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The field passes raw text to onTextChange, so parsing and the range check happen in
        // PriceInputState, where text that is not a number leaves amount null.
        OutlinedTextField(
            value = priceState.amountText,
            onValueChange = onTextChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("チャージ金額（円）") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is one button for each entry of amounts (1000, 5000 and 10000), labelled with
            // separators, so 5000 reads +5,000.
            priceState.amounts.forEach { amount ->
                OutlinedButton(onClick = { onQuantityChange(amount) }) { Text("+${"%,d".format(amount)}") }
            }
        }
        // The minimum comes from unit, which is min with separators, so a min of 3000 reads
        // ※3,000円以上.
        Text("※${priceState.unit}円以上、1,000円単位です。", style = MaterialTheme.typography.caption)
    }
}
