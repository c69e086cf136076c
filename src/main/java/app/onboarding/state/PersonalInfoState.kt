/*
 * Models the personal-info form as nested immutable values whose validity is computed on read from
 * the typed strings, never stored. Most flags stay false on an empty field, so a fresh form shows
 * few errors; the zip-code flag is the exception. isComplete combines blank checks, the flags and
 * the two select boxes into the one rule that enables sending. FormState pairs the info with which
 * select box is open, and ViewEventListeners lists the edits a form can report.
 */
package app.onboarding.state

import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.OccupationDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO
import java.time.LocalDate

/**
 * Full-width katakana from ァ to ヶ, the long-vowel mark and the full-width space, at least one
 * character; half-width kana or a half-width space fail.
 */
private val kana = Regex("[ァ-ヶー　]+")
/**
 * Upper-case ASCII letters only, at least one; lower case, spaces and hyphens fail, so "Abc" is an
 * error and "ABC" is not.
 */
private val roman = Regex("[A-Z]+")

/**
 * The personal-info form's values, as typed (written from PersonalInfoForm's reads). Each error
 * flag holds only once something is typed, so an empty form shows no error; isComplete says whether
 * everything is filled in and valid.
 */
data class PersonalInfo(
    val name: Name = Name(),
    val birthDate: BirthDate = BirthDate(),
    val romanName: RomanName = RomanName(),
    val address: Address = Address(),
    val occupation: Occupation = Occupation(),
) {
    data class Name(val lastName: String = "", val firstName: String = "", val kanaLastName: String = "", val kanaFirstName: String = "") {
        val isKanaLastNameError get() = kanaLastName.isNotEmpty() && !kana.matches(kanaLastName)
        val isKanaFirstNameError get() = kanaFirstName.isNotEmpty() && !kana.matches(kanaFirstName)
    }

    /** A past date of the Western calendar. */
    data class BirthDate(val year: String = "", val month: String = "", val day: String = "") {
        /**
         * The year must parse and lie in 1900 through the current year; "1899" or "abc" are
         * errors, an empty year is not.
         */
        val isYearError get() = year.isNotEmpty() && year.toIntOrNull()?.let { it in 1900..LocalDate.now().year } != true
        val isMonthError get() = month.isNotEmpty() && month.toIntOrNull()?.let { it in 1..12 } != true
        /**
         * True once a day is typed and the three fields make no real date (e.g. 2023-02-30, or
         * year or month still empty) or the date is today or later.
         */
        val isDayError get() = day.isNotEmpty() && (date == null || !date!!.isBefore(LocalDate.now()))
        /**
         * runCatching turns both a parse failure and an impossible date into null; the date is
         * rebuilt on each read.
         */
        val date: LocalDate? get() = runCatching { LocalDate.of(year.toInt(), month.toInt(), day.toInt()) }.getOrNull()
    }

    /** The name printed on the card: upper-case, half-width letters. */
    data class RomanName(val lastName: String = "", val firstName: String = "") {
        val isLastNameError get() = lastName.isNotEmpty() && !roman.matches(lastName)
        val isFirstNameError get() = firstName.isNotEmpty() && !roman.matches(firstName)
    }

    data class Address(
        val zipCode: String = "",
        val postalHint: String? = null,
        val prefecture: PrefectureDTO = PrefectureDTO.Unknown,
        val city: String = "",
        val street: String = "",
    ) {
        /**
         * True on an empty field too: exactly seven ASCII digits, no hyphen, so "1000001" passes
         * and "100-0001" fails.
         */
        val isZipCodeError get() = !Regex("[0-9]{7}").matches(zipCode)
        /**
         * Counted with String.length, i.e. in UTF-16 units.
         */
        val isCityError get() = city.length > 20
        val cityErrorMessage get() = "20文字以内で入力してください".takeIf { isCityError }
        val isStreetError get() = street.length > 25
        val streetErrorMessage get() = "25文字以内で入力してください".takeIf { isStreetError }
    }

    data class Occupation(val value: OccupationDTO = OccupationDTO.Unknown)

    // Blank checks catch the empty fields the flags let through; the flags then catch badly formed
    // ones. Zip relies on its flag alone, birth date on date != null plus its day and year checks
    // (month is covered by date), and the select boxes on not being Unknown.
    val isComplete: Boolean
        get() = listOf(name.lastName, name.firstName, name.kanaLastName, name.kanaFirstName, romanName.lastName, romanName.firstName, address.city, address.street).all { it.isNotBlank() } &&
            !name.isKanaLastNameError && !name.isKanaFirstNameError && birthDate.date != null && !birthDate.isDayError && !birthDate.isYearError &&
            !romanName.isLastNameError && !romanName.isFirstNameError && !address.isZipCodeError && address.prefecture != PrefectureDTO.Unknown &&
            !address.isCityError && !address.isStreetError && occupation.value != OccupationDTO.Unknown
}

/** Which of the form's select boxes is open; one at a time. */
enum class DropdownMenuExpandState { Prefecture, Occupation, Closed }

/**
 * dropdownMenuExpandState starts Closed, and copies keep it unless the dropdown click changes it.
 */
data class FormState(val personalInfo: PersonalInfo, val dropdownMenuExpandState: DropdownMenuExpandState = DropdownMenuExpandState.Closed)

/** The occupation box shows this until one is chosen. */
fun occupationPlaceholder(personalInfo: PersonalInfo) = if (personalInfo.occupation.value == OccupationDTO.Unknown) "選択してください" else ""

/** The form's edits and taps (written from PersonalInfoForm's calls). */
interface ViewEventListeners {
    val onChangeLastName: (String) -> Unit
    val onChangeFirstName: (String) -> Unit
    val onChangeKanaLastName: (String) -> Unit
    val onChangeKanaFirstName: (String) -> Unit
    val onChangeBirthYear: (String) -> Unit
    val onChangeBirthMonth: (String) -> Unit
    val onChangeBirthDay: (String) -> Unit
    val onChangeRomanLastName: (String) -> Unit
    val onChangeRomanFirstName: (String) -> Unit
    val onChangeZipCode: (String) -> Unit
    val onClickSearchAddress: () -> Unit
    val onZipCodeDone: () -> Unit
    val onClickDropdownMenu: (DropdownMenuExpandState) -> Unit
    val onSelectPrefecture: (PrefectureDTO) -> Unit
    val onChangeCity: (String) -> Unit
    val onChangeStreet: (String) -> Unit
    val onSelectOccupation: (OccupationDTO) -> Unit
    val onClickForeignPeps: () -> Unit
    val onClickNext: () -> Unit
    val onBack: () -> Unit
}
