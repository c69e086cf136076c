package app.onboarding.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.onboarding.state.PersonalInfoState.PersonalInfo
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO

/**
 * 個人情報入力フォーム
 */
@Composable
fun PersonalInfoForm(
    personalInfo: PersonalInfo,
    dropdownMenuExpandState: DropdownMenuExpandState,
    viewEventListeners: ViewEventListeners,
) {
    // Stateless form: every value and error flag comes from personalInfo, and every edit goes out
    // through viewEventListeners. A field changes only when the caller passes back an updated
    // personalInfo. The form does no validation of its own. Only one dropdown can be open at a
    // time, since expanded compares the single dropdownMenuExpandState against Prefecture. The
    // prefecture label is "選択してください" only while the prefecture is PrefectureDTO.Unknown, and null
    // after a choice is made.
    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        // 氏名
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Family and given name split the row evenly through weight(1f). Both pass isError =
            // false, so they never show an error state. The kana fields below take their error
            // flags from personalInfo.name.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // 姓
                AddressTextField(
                    modifier = Modifier.weight(1f),
                    label = "姓",
                    value = personalInfo.name.familyName,
                    placeholder = "姓",
                    isError = false,
                    onValueChange = viewEventListeners.onFamilyNameChange
                )
                // 名
                AddressTextField(
                    modifier = Modifier.weight(1f),
                    label = "名",
                    value = personalInfo.name.firstName,
                    placeholder = "名",
                    isError = false,
                    onValueChange = viewEventListeners.onFirstNameChange
                )
            }
            // カナ
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // セイ
                AddressTextField(
                    modifier = Modifier.weight(1f),
                    label = "セイ",
                    value = personalInfo.name.familyNameKana,
                    placeholder = "セイ",
                    isError = personalInfo.name.isFamilyNameKanaError,
                    onValueChange = viewEventListeners.onFamilyNameKanaChange
                )
                // メイ
                AddressTextField(
                    modifier = Modifier.weight(1f),
                    label = "メイ",
                    value = personalInfo.name.firstNameKana,
                    placeholder = "メイ",
                    isError = personalInfo.name.isFirstNameKanaError,
                    onValueChange = viewEventListeners.onFirstNameKanaChange
                )
            }
            // 生年月日
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The title asks for the year in the Western calendar. Year, month and day stay
                // raw strings here, and their error flags are computed outside this form.
                SectionTitle(text = "生年月日(西暦)")
                // Each of the three fields takes a third of the row. All of them, the day field
                // included, use a number keyboard with ImeAction.Next, so the IME never shows Done
                // within the birthday row.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // 年
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        value = personalInfo.birthday.year,
                        isError = personalInfo.birthday.isYearError,
                        suffix = "年",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                        onValueChange = viewEventListeners.onBirthYearChange
                    )
                    // 月
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        value = personalInfo.birthday.month,
                        isError = personalInfo.birthday.isMonthError,
                        suffix = "月",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                        onValueChange = viewEventListeners.onBirthMonthChange
                    )
                    // 日
                    AddressTextField(
                        modifier = Modifier.weight(1f),
                        value = personalInfo.birthday.day,
                        isError = personalInfo.birthday.isDayError,
                        suffix = "日",
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                        onValueChange = viewEventListeners.onBirthDayChange
                    )
                }
            }
        }
        // 住所（郵便番号）
        ZipCodeField(
            value = personalInfo.address.zipCode,
            onValueChange = viewEventListeners.onZipCodeChange,
            onSearchClick = viewEventListeners.onZipCodeSearchClick,
            onManualClick = viewEventListeners.onManualInputClick,
            isSearching = personalInfo.address.isSearching,
            error = personalInfo.address.errorMessageZipCode
        )
        // 都道府県
        PrefectureDropdown(
            value = personalInfo.address.prefecture,
            label = "選択してください".takeIf { personalInfo.address.prefecture == PrefectureDTO.Unknown },
            expanded = dropdownMenuExpandState == DropdownMenuExpandState.Prefecture,
            onClick = viewEventListeners.onPrefectureClick,
            onSelected = viewEventListeners.onPrefectureSelect
        )
        // 市区町村
        AddressTextField(
            label = "市区町村（20文字以内）",
            value = personalInfo.address.cityAddr,
            placeholder = "例）港区南青山",
            errorMessage = personalInfo.address.cityAddrErrorMessage,
            isError = personalInfo.address.isCityAddrError,
            onValueChange = viewEventListeners.onCityAddrChange
        )
        // 住所（以降）
        AddressTextField(
            label = "それ以降の住所(25文字以内)",
            value = personalInfo.address.addr,
            placeholder = "例) １−２３感謝ABCタワー１０１",
            errorMessage = personalInfo.address.addrErrorMessage,
            supportingText = "入力文字数を超える場合は、マンションなどの建物名を省略し部屋番号を優先して入力してください。",
            isError = personalInfo.address.isAddrError,
            onValueChange = viewEventListeners.onAddrChange
        )
    }
}
