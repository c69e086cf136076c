/*
 * Turns the saved PersonalInfoDTO back into form values, keeping each field as text the form can
 * edit. Birth-date parts become their toString text, or empty strings when the date is absent. The
 * card-holder name is split on spaces: the last part becomes the roman last name and the first
 * part the first name, so "AAA BBB" gives last "BBB", first "AAA"; one word fills both, and middle
 * parts are dropped.
 */
package app.onboarding.state

import app.result.DtoConverter
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PersonalInfoDTO

/** Fills the form with the personal info already sent for the application. */
class WalletInfoConverter : DtoConverter<PersonalInfoDTO, PersonalInfo> {
    override fun convert(dto: PersonalInfoDTO) = PersonalInfo(
        PersonalInfo.Name(dto.lastName, dto.firstName, dto.lastNameKana, dto.firstNameKana),
        PersonalInfo.BirthDate(dto.birthDate?.year?.toString().orEmpty(), dto.birthDate?.month?.toString().orEmpty(), dto.birthDate?.day?.toString().orEmpty()),
        dto.cardHolderName.split(" ").let { PersonalInfo.RomanName(it.last(), it.first()) },
        PersonalInfo.Address(dto.postalCode, null, dto.prefecture, dto.city, dto.street),
        PersonalInfo.Occupation(dto.occupation),
    )
}
