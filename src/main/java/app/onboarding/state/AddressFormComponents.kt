/*
 * Stateless Compose pieces for an address entry form: caption text, section titles, read-only
 * labeled values, a text input with optional helper and supporting text, a prefecture picker and a
 * postal-code row with a search button. None of them keeps state. Each draws the values it is
 * given and reports edits, taps and menu requests through callbacks, so the caller owns the form
 * state and recomposes with new values. SectionTitle heads most components, and DescriptionText
 * supplies the helper line of AddressTextField.
 */
package app.onboarding.state

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.topup.limit.showSuggestions
import app.navigation.Colors
import app.navigation.Colors.SecondaryColors
import app.navigation.LinkText
import app.navigation.TextFieldWithPlaceholder
import app.navigation.defaultButtonColors
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO

@Composable
fun DescriptionText(
    modifier: Modifier = Modifier,
    description: String,
) {
    Text(
        text = description,
        modifier = modifier,
        color = SecondaryColors.onSecondaryContainer,
        style = MaterialTheme.typography.caption,
    )
}

@Composable
fun AddressTextField(
    modifier: Modifier = Modifier,
    label: String? = null,
    textFieldValue: String,
    placeholder: String = "",
    supportingText: String? = null,
    helperText: String? = null,
    enabled: Boolean,
    prefix: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onChangeValue: (String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The title row appears only for a non-null label. Without it, the column starts directly
        // with the input and spacedBy adds no leading gap.
        label?.let { label_ ->
            SectionTitle(
                title = label_,
            )
        }
        // prefix goes to the text field's own label slot. It is separate from the section title
        // above.
        TextFieldWithPlaceholder(
            modifier = Modifier.fillMaxWidth(),
            textFieldValue = textFieldValue,
            onValueChange = onChangeValue,
            placeholderText = placeholder,
            label = prefix,
            enabled = enabled,
            keyboardOptions = keyboardOptions,
        )
        // The row is left out entirely when neither text is set, so spacedBy adds no empty 12dp
        // gap under the input.
        if (supportingText != null || helperText != null) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // The helper takes all remaining width through weight(1f), which pushes supporting
                // text to the right edge. With only supporting text present, Arrangement.End
                // right-aligns it.
                helperText?.let {
                    DescriptionText(
                        modifier = Modifier.weight(1f),
                        description = it,
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                }
                // Supporting text uses tertiary while enabled and secondary while disabled.
                supportingText?.let { value ->
                    Text(
                        text = value,
                        modifier = Modifier,
                        color = if (enabled) SecondaryColors.tertiary else SecondaryColors.secondary,
                        style = MaterialTheme.typography.caption,
                    )
                }
            }
        }
    }
}

/**
 * The caller owns the expansion state. A tap on the select box requests
 * DropdownMenuExpandState.Prefecture and a dismissal requests Closed, and the caller must pass the
 * matching expanded value back. Choosing an item only calls onChangePrefecture and sends no Closed
 * request itself.
 */
@Composable
fun PrefectureDropdown(
    selectedPrefecture: PrefectureDTO,
    label: String?,
    expanded: Boolean,
    onClickDropdownMenu: (DropdownMenuExpandState) -> Unit,
    onChangePrefecture: (PrefectureDTO) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The heading text is fixed. The label parameter is passed to the select box instead.
        SectionTitle(title = "都道府県")
        showSuggestions(
            suggestions = prefectures,
            selected = selectedPrefecture,
            onClickMenuItem = { pref ->
                onChangePrefecture(pref)
            },
            label = label,
            expanded = expanded,
            onClickSelectBox = {
                onClickDropdownMenu(DropdownMenuExpandState.Prefecture)
            },
            onDismissRequest = {
                onClickDropdownMenu(DropdownMenuExpandState.Closed)
            }
        )
    }
}

/**
 * Holds every PrefectureDTO entry except Unknown, in declaration order, built once when the file
 * is loaded. Unknown never appears as a menu item, though it can still arrive as
 * selectedPrefecture.
 */
val prefectures = ArrayList(PrefectureDTO.entries.filter { it != PrefectureDTO.Unknown })

@Composable
fun LabeledValue(
    modifier: Modifier = Modifier,
    title: String? = null,
    value: String,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        title?.let {
            SectionTitle(title = it)
        }
        // The value sits in a rounded 8dp box and fills its width, so it reads as a display field
        // rather than an input.
        Box(
            modifier = Modifier
                .background(Colors.BackgroundColors.primary, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 14.dp)
        ) {
            Text(
                text = value,
                modifier = Modifier.fillMaxWidth(),
                color = SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}

@Composable
fun SectionTitle(title: String) {
    Text(
        text = title,
        color = SecondaryColors.secondaryContainer,
        style = MaterialTheme.typography.subtitle2,
    )
}

/**
 * enabled reaches only the search button. Typing only reports text through onTextChanged, and a
 * search happens only when the button is pressed.
 */
@Composable
fun ZipCodeField(
    zipcode: String,
    onTextChanged: (String) -> Unit,
    onClickSearch: () -> Unit,
    onClickInquiryAboutAddress: () -> Unit,
    enabled: Boolean,
    helperText: String?,
) {
    // The column has no spacedBy, so all gaps come from explicit Spacers.
    Column() {
        SectionTitle(title = "郵便番号")
        Spacer(modifier = Modifier.height(12.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 郵便番号入力フィールド
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                TextFieldWithPlaceholder(
                    textFieldValue = zipcode,
                    onValueChange = onTextChanged,
                    placeholderText = "例) 1234567",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                )
            }

            // 検索ボタン
            Button(
                onClick = onClickSearch,
                enabled = enabled,
                shape = RoundedCornerShape(24.dp),
                colors = defaultButtonColors(),
                contentPadding = PaddingValues(horizontal = 33.dp, vertical = 12.dp),
            ) {
                Text("検索")
            }
        }

        helperText?.let {
            // This spacer sits inside the let block, so no 8dp gap appears when there is no helper
            // text.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = it,
                color = SecondaryColors.tertiary,
                style = MaterialTheme.typography.caption,
            )
        }

        // This 12dp gap before the inquiry link is always present, whether or not helper text is
        // shown.
        Spacer(modifier = Modifier.height(12.dp))

        // 郵便番号の問い合わせ
        LinkText(
            modifier = Modifier.align(Alignment.End),
            onClick = onClickInquiryAboutAddress,
            linkText = "郵便番号がわからない場合は？",
        )
    }
}
