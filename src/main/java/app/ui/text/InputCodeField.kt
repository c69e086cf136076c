/*
 * Renders a digit-code entry as a row of character cells backed by a hidden number text field.
 * Keystrokes go into the hidden field, which passes its whole text to onChangeCode. The cells only
 * display the code passed back in, so the caller must hold and return the updated value. One
 * FocusRequester is shared, so tapping the row or first showing the hidden field focuses it.
 */
package app.ui.text

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.navigation.Colors

// コード1文字のセル
@Composable
fun CodeCell(text: String, color: Color) {
    // Fixed 40 by 56 dp cell; the caller's color only sets the border, which marks the next
    // position to fill.
    Box(
        modifier = Modifier
            .size(40.dp, 56.dp)
            .background(
                color = Colors.SurfaceColors.surfaceLow,
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                width = 1.dp,
                color = color,
                shape = RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.h4
        )
    }
}

@Composable
fun InputCodeField(
    modifier: Modifier = Modifier,
    length: Int,
    code: String,
    masked: Boolean,
    onChangeCode: (String) -> Unit
) {
    // 受信フォーカスリクエスタ
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Masking swaps each character for a dot, so the cell count still follows the code's length.
    val charList = code.map { c -> if (masked) "・" else c.toString() }
    // Pads with empty strings up to length; for length 4 and code "12" this gives "1", "2", "",
    // "". A code longer than length gets no padding.
    val paddedList = charList + List((length - code.length).coerceAtLeast(0)) { "" }

    // 構図
    Box(modifier = modifier) {
        // Declared before the Row, so the visible cells are drawn over the hidden field.
        InvisibleInputField(focusRequester, focusManager, code, onChangeCode)
        Row(
            modifier = Modifier.clickable {
                focusRequester.requestFocus()
                keyboardController?.show()
            },
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // paddedList has at least length entries, so every index here is in range; code
            // characters beyond length are not shown.
            for (i in 0..<length) {
                val s = paddedList[i]
                // Highlights index code.length, the next cell to fill; once code reaches length no
                // index matches, so no cell is highlighted.
                CodeCell(s, if (i == code.length) Colors.SurfaceColors.surfaceHigh else Colors.SurfaceColors.surfaceLow)
            }
        }
    }
}

@Composable
fun InvisibleInputField(
    focusRequester: FocusRequester,
    focusManager: FocusManager,
    code: String,
    onChangeCode: (String) -> Unit
) {
    // 初めはただ、見えないようにする。
    Box(
        modifier = Modifier
            .alpha(0f)
            .size(1.dp)
    ) {
        // Rebuilt from code on each recomposition with the cursor at the end; the raw text is
        // passed on unfiltered, so any limit on length or characters is left to onChangeCode.
        TextField(
            value = TextFieldValue(code, TextRange(code.length)),
            onValueChange = {
                onChangeCode(it.text)
            },
            modifier = Modifier.focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            )
        )
        // 入力欄へのタップを遮る
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent, RectangleShape)
                .clickable(enabled = false) {}
        )
        // 表示時にフォーカスを要求する
        LaunchedEffect(Unit) {
            // Keyed on Unit, so this runs once when the field enters composition.
            focusRequester.requestFocus()
        }
    }
}
