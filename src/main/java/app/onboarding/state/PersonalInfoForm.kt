/*
 * Draws the personal-information form as a stateless composable: each shown value comes from
 * personalInfo and each edit or click goes to a callback in viewEventListeners, so the caller owns
 * all state. Sections run kanji name, kana name, birth date, roman name, address, occupation, then
 * fixed read-only rows. One dropdownMenuExpandState drives both dropdowns; each compares it with a
 * different value, so at most one is expanded at a time.
 */
package app.onboarding.state

import app.navigation.LinkText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.topup.limit.showSuggestions as DropdownMenuField
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.OccupationDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO

/**
 * Keeps no remembered state, so field text and error messages change only when it is recomposed
 * with a new personalInfo.
 */
@Composable
fun PersonalInfoForm(
    personalInfo: PersonalInfo,
    dropdownMenuExpandState: DropdownMenuExpandState,
    viewEventListeners: ViewEventListeners
) {
    // Sections are 24dp apart, inner groups use 12dp, and side-by-side fields use 8dp.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // weight(1f) on both fields splits the row evenly; each label doubles as its placeholder,
        // and no error text is wired here.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                AddressTextField(
                    modifier = Modifier.weight(1f),
                    label = "姓",
                textFieldValue = personalInfo.name.lastName,
                    placeholder = "姓",
                enabled = true,
                onChangeValue = viewEventListeners.onChangeLastName
                )
                AddressTextField(
                    modifier = Modifier.weight(1f),
                    label = "名",
                textFieldValue = personalInfo.name.firstName,
                    placeholder = "名",
                enabled = true,
                onChangeValue = viewEventListeners.onChangeFirstName
                )
            }

        // takeIf yields null unless that field's own flag is set, so an error on the kana surname
        // alone shows KANA_ERROR under セイ only.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                AddressTextField(
                    modifier = Modifier.weight(1f),
                    label = "セイ",
                textFieldValue = personalInfo.name.kanaLastName,
                    placeholder = "セイ",
                enabled = true,
                supportingText = KANA_ERROR.takeIf { personalInfo.name.isKanaLastNameError },
                onChangeValue = viewEventListeners.onChangeKanaLastName
                )
                AddressTextField(
                    modifier = Modifier.weight(1f),
                    label = "メイ",
                textFieldValue = personalInfo.name.kanaFirstName,
                    placeholder = "メイ",
                enabled = true,
                supportingText = KANA_ERROR.takeIf { personalInfo.name.isKanaFirstNameError },
                onChangeValue = viewEventListeners.onChangeKanaFirstName
                )
            }

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            SectionTitle("生年月日(西暦)")

            // Each part shows its model value via toString(), gets a number keyboard with Next as
            // IME action, and carries its unit as prefix; one shared message is gated per part, so
            // a bad month marks only the month field.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Inner takeIf lambdas name their argument _ so that it still means birthDate from
                // this let.
                personalInfo.birthDate.let {
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        textFieldValue = it.year.toString(),
                        enabled = true,
                        supportingText = "正しい日付を入力してください".takeIf { _ -> it.isYearError },
                        prefix = "年",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                        onChangeValue = viewEventListeners.onChangeBirthYear
                    )
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        textFieldValue = it.month.toString(),
                        enabled = true,
                        supportingText = "正しい日付を入力してください".takeIf { _ -> it.isMonthError },
                        prefix = "月",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                        onChangeValue = viewEventListeners.onChangeBirthMonth
                    )
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        textFieldValue = it.day.toString(),
                        enabled = true,
                        supportingText = "正しい日付を入力してください".takeIf { _ -> it.isDayError },
                        prefix = "日",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                        onChangeValue = viewEventListeners.onChangeBirthDay
                    )
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The roman-name fields show the roman name their listeners edit.
                personalInfo.romanName.let {
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        label = "姓(Last Name)",
                        textFieldValue = it.lastName,
                        placeholder = "例) KANSYA",
                        enabled = true,
                        supportingText = ROMAN_ERROR.takeIf { _ -> it.isLastNameError },
                        onChangeValue = viewEventListeners.onChangeRomanLastName
                    )
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        label = "名(First Name)",
                        textFieldValue = it.firstName,
                        placeholder = "例) TARO",
                        enabled = true,
                        supportingText = ROMAN_ERROR.takeIf { _ -> it.isFirstNameError },
                        onChangeValue = viewEventListeners.onChangeRomanFirstName
                    )
                }
            }
            // Format guidance for both roman fields, shown at all times, not only on error.
            DescriptionText(
                description = "ローマ字の大文字・半角で入力してください。"
            )
        }

        // Inside this let, it is personalInfo.address.
        personalInfo.address.let {
        // Positional arguments: value, change listener, address-search click, done action, the
        // negated error flag (true when the zip code has no error), and the postal hint.
        ZipCodeField(
                it.zipCode,
                viewEventListeners.onChangeZipCode,
                viewEventListeners.onClickSearchAddress,
                viewEventListeners.onZipCodeDone,
                !it.isZipCodeError,
                it.postalHint
        )
        // The label prompts a selection only while the prefecture is Unknown and is null once one
        // is chosen; the menu is expanded only when the shared state equals Prefecture.
        PrefectureDropdown(
                selectedPrefecture = it.prefecture,
                label = if (it.prefecture == PrefectureDTO.Unknown) "選択してください" else null,
            expanded = dropdownMenuExpandState == DropdownMenuExpandState.Prefecture,
                onClickDropdownMenu = viewEventListeners.onClickDropdownMenu,
                onChangePrefecture = viewEventListeners.onSelectPrefecture
        )
        // City and street errors arrive as ready-made message strings, unlike the name and date
        // fields, which build theirs from boolean flags.
        AddressTextField(
            label = "市区町村（20文字以内）",
                textFieldValue = it.city,
            placeholder = "例）港区南青山",
                supportingText = it.cityErrorMessage,
                enabled = true,
                onChangeValue = viewEventListeners.onChangeCity
        )
        // The helper text is shown at all times, alongside any error message.
        AddressTextField(
            label = "それ以降の住所(25文字以内)",
                textFieldValue = it.street,
            placeholder = "例) １−２３感謝ABCタワー１０１",
                supportingText = it.streetErrorMessage,
                helperText = "入力文字数を超える場合は、マンションなどの建物名を省略し部屋番号を優先して入力してください。",
                enabled = true,
                onChangeValue = viewEventListeners.onChangeStreet
            )
        }

        // The placeholder is computed by occupationPlaceholder from the whole personalInfo;
        // expansion follows the same shared state as the prefecture menu.
        OccupationDropdown(
            dto = personalInfo.occupation.value,
            placeholder = occupationPlaceholder(personalInfo),
            expanded = dropdownMenuExpandState == DropdownMenuExpandState.Occupation,
            onClickDropdownMenu = viewEventListeners.onClickDropdownMenu,
            onSelectOccupation = viewEventListeners.onSelectOccupation
        )
        // Fixed, read-only value with no listener.
        LabeledValue(title = "利用目的", value = "商品・サービスの支払い")

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            LabeledValue(title = "外国PEPs", value = "該当しない")
            DescriptionText(description = "外国PEPsとは外国の政府等において重要な地位にある方、または過去に重要な地位にあった方のことです。")
            // Aligned to the column's end edge, with onClickForeignPeps passed as its action.
            LinkText(
                Modifier.align(Alignment.End),
                viewEventListeners.onClickForeignPeps,
                "外国PEPsとは？"
            )
        }
    }
}

// Occupations offered in the dropdown; Unknown is not selectable.
private val occupations = OccupationDTO.entries.filter { it != OccupationDTO.Unknown }

/**
 * Adds a section title and maps the generic menu callbacks onto the shared state: the first
 * reports Occupation, the second Closed, and the third forwards the picked entry unchanged. Only
 * the filtered list is offered, so Unknown never appears as a choice.
 */
@Composable
private fun OccupationDropdown(
    dto: OccupationDTO,
    placeholder: String,
    expanded: Boolean,
    onClickDropdownMenu: (DropdownMenuExpandState) -> Unit,
    onSelectOccupation: (OccupationDTO) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionTitle("職業")

        // DropdownMenuField is the import alias of showSuggestions from the top-up limit package.
        DropdownMenuField(
            occupations,
            dto,
            placeholder,
            expanded,
            { onClickDropdownMenu(DropdownMenuExpandState.Occupation) },
            { onClickDropdownMenu(DropdownMenuExpandState.Closed) },
            { onSelectOccupation(it) }
        )
    }
}

/**
 * Shared by both kana fields, each gated by its own flag.
 */
private const val KANA_ERROR = "全角カタカナで入力してください"
/**
 * Shared by both roman-name fields, each gated by its own flag.
 */
private const val ROMAN_ERROR = "半角英大文字で入力してください"
