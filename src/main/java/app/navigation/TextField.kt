/*
 * Provides single-line Material text fields that draw a rounded background behind the caller's
 * modifier and show a tertiary-colored placeholder. TextFieldWithPlaceholder takes a plain String
 * and can add a trailing label text and a disabled color scheme. TextFieldWithValue takes a
 * TextFieldValue but reports only the new text to its callback. Both fields use PlaceholderLabel
 * for their placeholder and bodyLarge from the Material3 typography for their text.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material3.MaterialTheme
import app.navigation.Colors.SecondaryColors
import app.navigation.Colors.SurfaceColors

/**
 * 背景カラーをmodifierの後にセットするver.
 */
@Composable
fun TextFieldWithPlaceholder(
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    placeholderText: String,
    textFieldValue: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textColor: Color = SecondaryColors.secondaryContainer,
    containerColor: Color = SurfaceColors.surfaceLow,
    label: String? = null,
    isDisabled: Boolean = false,
    enabled: Boolean = true
) {
    // Holds the whole Material3 type scale despite the name; only bodyLarge is read from it.
    val LocalTextStyle = MaterialTheme.typography

    // The background comes after the caller's modifier, so it paints the area left after any
    // padding the caller set. It is always surfaceLow, and containerColor only tints the unfocused
    // indicator. The Float overload of RoundedCornerShape takes pixels, so corners are 8 px, not 8
    // dp.
    val backgroundModifier = modifier
        .background(
            color = SurfaceColors.surfaceLow,
            shape = RoundedCornerShape(8f)
        )

    // isDisabled only switches the text and both indicator colors to onBackground. Whether the
    // field accepts input is decided separately by enabled, and neither flag reads the other.
    TextField(
        modifier = backgroundModifier,
        value = textFieldValue,
        onValueChange = onValueChange,
        singleLine = true,
        maxLines = 1,
        textStyle = LocalTextStyle.bodyLarge.copy(
            color = if (isDisabled) SecondaryColors.onBackground else textColor
        ),
        colors = TextFieldDefaults.textFieldColors(
            focusedIndicatorColor = if (isDisabled) SecondaryColors.onBackground else SurfaceColors.surfaceHigh,
            unfocusedIndicatorColor = if (isDisabled) SecondaryColors.onBackground else containerColor
        ),
        shape = RoundedCornerShape(8f),
        placeholder = { PlaceholderLabel(placeholderText) },
        // The label text is shown at the trailing end of the field
        trailingIcon = if (label != null) {
            {
                // This text is built only when label is non-null. A null label passes a null
                // trailingIcon, so no trailing slot is laid out.
                Text(
                    text = label,
                    style = MaterialTheme.typography.bodyLarge,
                    color = SecondaryColors.tertiary
                )
            }
        } else {
            null
        },
        keyboardOptions = keyboardOptions,
        enabled = enabled
    )
}

@Composable
fun TextFieldWithValue(
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    placeholderText: String,
    textFieldValue: TextFieldValue,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textColor: Color = SecondaryColors.secondaryContainer,
    containerColor: Color = SurfaceColors.surfaceLow,
) {
    val LocalTextStyle = MaterialTheme.typography

    val backgroundModifier = modifier
        .background(
            color = SurfaceColors.surfaceLow,
            shape = RoundedCornerShape(8f)
        )

    // Only the text of the new value is passed on
    val internalOnValueChange = remember(onValueChange) {
        { newValue: TextFieldValue ->
            val newText = newValue.text
            // Selection and composition from newValue are dropped, so the cursor shown is whatever
            // the caller's textFieldValue holds. A selection-only change still calls onValueChange
            // with the unchanged text.
            onValueChange(newText)
        }
    }

    // The focused indicator uses the current content color at high alpha rather than a surface
    // color. Unlike TextFieldWithPlaceholder, this field has no disabled colors and no trailing
    // label.
    TextField(
        modifier = backgroundModifier,
        value = textFieldValue,
        onValueChange = internalOnValueChange,
        singleLine = true,
        maxLines = 1,
        textStyle = LocalTextStyle.bodyLarge.copy(color = textColor),
        colors = TextFieldDefaults.textFieldColors(
            focusedIndicatorColor = LocalContentColor.current.copy(alpha = ContentAlpha.high),
            unfocusedIndicatorColor = containerColor
        ),
        shape = RoundedCornerShape(8f),
        placeholder = { PlaceholderLabel(placeholderText) },
        keyboardOptions = keyboardOptions
    )
}

/**
 * Renders the placeholder text for both fields in bodyLarge, tinted with the tertiary color.
 */
@Composable
fun PlaceholderLabel(text: String) {
    val style = MaterialTheme.typography
    Text(
        text = text,
        style = style.bodyLarge,
        color = SecondaryColors.tertiary
    )
}
