package app.onboarding.state

import app.navigation.TextLinkButton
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
import app.topup.limit.DropdownMenuField
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.OccupationDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO

/**
 * Stateless form: every edit goes out through viewEventListeners. Dropdown expansion is one
 * DropdownMenuExpandState value, so at most one dropdown is open at a time.
 */
@Composable
fun PersonalInfoContent(
    personalInfo: PersonalInfo,
    dropdownMenuExpandState: DropdownMenuExpandState,
    viewEventListeners: ViewEventListeners
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // The kanji name fields always pass isError = false; only the kana pair below carries
        // error flags.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AddressTextField(
                modifier = Modifier.weight(1f),
                label = "姓",
                value = personalInfo.name.lastName,
                placeholder = "姓",
                isError = false,
                onValueChange = viewEventListeners.onChangeLastName
            )
            AddressTextField(
                modifier = Modifier.weight(1f),
                label = "名",
                value = personalInfo.name.firstName,
                placeholder = "名",
                isError = false,
                onValueChange = viewEventListeners.onChangeFirstName
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AddressTextField(
                modifier = Modifier.weight(1f),
                label = "セイ",
                value = personalInfo.name.kanaLastName,
                placeholder = "セイ",
                isError = personalInfo.name.isKanaLastNameError,
                onValueChange = viewEventListeners.onChangeKanaLastName
            )
            AddressTextField(
                modifier = Modifier.weight(1f),
                label = "メイ",
                value = personalInfo.name.kanaFirstName,
                placeholder = "メイ",
                isError = personalInfo.name.isKanaFirstNameError,
                onValueChange = viewEventListeners.onChangeKanaFirstName
            )
        }

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            SectionTitle("生年月日(西暦)")

            // All three date parts use a number keyboard with ImeAction.Next, so the action key
            // moves focus forward even from the day field.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                personalInfo.birthDate.let {
                    // Each part is shown through toString(), so the field displays whatever the
                    // stored value renders as.
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        value = it.year.toString(),
                        isError = it.isYearError,
                        trailing = "年",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                        onValueChange = viewEventListeners.onChangeBirthYear
                    )
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        value = it.month.toString(),
                        isError = it.isMonthError,
                        trailing = "月",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                        onValueChange = viewEventListeners.onChangeBirthMonth
                    )
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        value = it.day.toString(),
                        isError = it.isDayError,
                        trailing = "日",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                        onValueChange = viewEventListeners.onChangeBirthDay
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
                        value = it.lastName,
                        placeholder = "例) KANSYA",
                        isError = it.isLastNameError,
                        onValueChange = viewEventListeners.onChangeRomanLastName
                    )
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        label = "名(First Name)",
                        value = it.firstName,
                        placeholder = "例) TARO",
                        isError = it.isFirstNameError,
                        onValueChange = viewEventListeners.onChangeRomanFirstName
                    )
                }
            }
            // The uppercase, half-width rule is only stated here; these fields do not enforce it
            // as typed.
            DescriptionText(
                text = "ローマ字の大文字・半角で入力してください。"
            )
        }

        personalInfo.address.let {
            // Arguments are positional, so their order must match the ZipCodeField parameter
            // order.
            ZipCodeField(
                it.zipCode,
                viewEventListeners.onChangeZipCode,
                viewEventListeners.onClickSearchAddress,
                viewEventListeners.onZipCodeDone,
                it.isZipCodeError,
                it.postalHint
            )
            // The placeholder depends on prefectureState, not on the address's own prefecture, so
            // the two can disagree.
            PrefectureDropdown(
                prefecture = it.prefecture,
                placeholder = if (personalInfo.prefectureState.prefecture == PrefectureDTO.Unknown) "選択してください" else null,
                expanded = dropdownMenuExpandState == DropdownMenuExpandState.Prefecture,
                onOpen = viewEventListeners.onClickDropdownMenu,
                onPick = viewEventListeners.onSelectPrefecture
            )
            // The 20-character limit is only in the label; errors arrive through cityErrorMessage
            // and isCityError.
            AddressTextField(
                label = "市区町村（20文字以内）",
                value = it.city,
                placeholder = "例）港区南青山",
                errorMessage = it.cityErrorMessage,
                isError = it.isCityError,
                onValueChange = viewEventListeners.onChangeCity
            )
            AddressTextField(
                label = "それ以降の住所(25文字以内)",
                value = it.street,
                placeholder = "例) １−２３感謝ABCタワー１０１",
                errorMessage = it.streetErrorMessage,
                note = "入力文字数を超える場合は、マンションなどの建物名を省略し部屋番号を優先して入力してください。",
                isError = it.isStreetError,
                onValueChange = viewEventListeners.onChangeStreet
            )
        }

        // The menu is expanded only while the shared state is Occupation, so opening it replaces
        // an open prefecture menu.
        OccupationDropdown(
            dto = personalInfo.occupation.value,
            placeholder = occupationPlaceholder(personalInfo),
            expanded = dropdownMenuExpandState == DropdownMenuExpandState.Occupation,
            onClickDropdownMenu = viewEventListeners.onClickDropdownMenu,
            onSelectOccupation = viewEventListeners.onSelectOccupation
        )
        // The purpose and PEPs answers are fixed text with no listener, so the user cannot change
        // them here.
        LabeledValue(label = "利用目的", value = "商品・サービスの支払い")

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            LabeledValue(label = "外国PEPs", value = "該当しない")
            DescriptionText(text = "外国PEPsとは外国の政府等において重要な地位にある方、または過去に重要な地位にあった方のことです。")
            TextLinkButton(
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
 * Open sends Occupation and dismiss sends Closed. The current value may still be Unknown even
 * though the list never offers it.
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

        // Arguments are positional: items, selection, placeholder, expanded, then the open,
        // dismiss and pick callbacks.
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
