/*
 * Builds the confirm screen's application details from a card type, its fee and the personal-info
 * API response. An UNKNOWN card type fails at once; otherwise ResultMapper splits the response
 * into success or an AppError. On success, name, birth date and address are formatted into display
 * strings and the Lite or Plus variant is chosen by card type. On failure, each AppError case is
 * translated into a ConfirmApplyError.
 */
package app.cardrequest

import app.image.AppError
import walleterror.PrepaidIssuanceStatus
import app.result.DtoConverter
import app.result.ApiResult
import app.result.Result
import app.result.ResultMapper
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetPersonalInfoPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO

/**
 * Turns the card type, fee and API response into application details or an ConfirmApplyError.
 */
class IssueResultConverter :
    DtoConverter<Triple<IssuableRealCardDTO, Int, ApiResult<GetPersonalInfoPayload, PrepaidIssuanceStatus>>, Result<CardApplicationInfo, ConfirmApplyError>> {
    override fun convert(
        dto: Triple<IssuableRealCardDTO, Int, ApiResult<GetPersonalInfoPayload, PrepaidIssuanceStatus>>
    ): Result<CardApplicationInfo, ConfirmApplyError> {
        val (cardType, fee, apiResponse) = dto
        // This is checked before the response is read, so an UNKNOWN type yields IllegalState even
        // when the API call succeeded.
        val result = if (cardType == IssuableRealCardDTO.UNKNOWN) {
            Result.ErrorEvent(ConfirmApplyError.IllegalState)
        } else {
            val parsed = ResultMapper.map(apiResponse)
            when (parsed) {
                is Result.Success -> {
                    val personalData = parsed.value.personal
                    // The last name comes first with one space between, e.g. lastName "A" and
                    // firstName "B" give "A B".
                    val fullname = "${personalData.lastName} ${personalData.firstName}"
                    val birth = personalData.birthDate
                    // Missing birth date parts are left out, the unit characters stay
                    val birthDateBuilder = StringBuilder()
                    // Year 1990, month 4, day 1 gives 1990年4月1日; a null birth date gives just 年月日.
                    birth?.let { birthDateBuilder.append(it.year) }
                    birthDateBuilder.append("年")
                    birth?.let { birthDateBuilder.append(it.month) }
                    birthDateBuilder.append("月")
                    birth?.let { birthDateBuilder.append(it.day) }
                    val birthDate = birthDateBuilder.append("日").toString()

                    // Postal code with a hyphen after its third digit, then the address on the next line
                    val addressStringBuilder = StringBuilder()
                    // Postal code 1234567 becomes 123-4567 followed by a newline, then prefecture
                    // label, city and street run together with no separator. A postal code shorter
                    // than three characters makes insert throw StringIndexOutOfBoundsException.
                    addressStringBuilder.append(personalData.postalCode)
                        .insert(3, "-")
                        .appendLine()
                        .append(personalData.prefecture.label)
                        .append(personalData.city)
                        .append(personalData.street)
                    val address = addressStringBuilder.toString()

                    // Only LITE and PLUS reach this point, and both receive the same name, birth
                    // date, address and fee.
                    val applicationInfo = when (cardType) {
                        IssuableRealCardDTO.LITE ->
                            CardApplicationInfo.Lite(
                                fullname,
                                birthDate,
                                address,
                                fee,
                            )
                        IssuableRealCardDTO.PLUS ->
                            CardApplicationInfo.Plus(
                                fullname,
                                birthDate,
                                address,
                                fee = fee,
                                // A two-part name is written with its parts swapped
                                cardHolderName = personalData.cardHolderName.split(
                                    " "
                                ).takeIf {
                                    // Splitting is on single spaces, so "FIRST LAST" becomes "LAST
                                    // FIRST". One part, three parts, or a doubled space (which
                                    // adds an empty part) keeps the name as given.
                                    it.size == 2
                                }
                                    ?.reversed()
                                    ?.joinToString(" ") ?: personalData.cardHolderName,
                                purpose = personalData.purpose,
                                occupation = personalData.occupation.displayName,
                            )
                        // UNKNOWN already returned IllegalState above, so this arm only keeps the
                        // when exhaustive.
                        IssuableRealCardDTO.UNKNOWN ->
                            throw IllegalStateException("card is UNKNOWN")
                    }
                    Result.Success(applicationInfo)
                }
                is Result.ErrorEvent -> {
                    // UnknownError and SystemError both become SystemError, and the other plain
                    // cases map one to one. A SpecificError is matched on its status, with
                    // PrepaidCardIssuanceNotFound as the only arm.
                    Result.ErrorEvent(
                        when (val error = parsed.error) {
                            is AppError.SpecificError -> {
                                when (error.error) {
                                    PrepaidIssuanceStatus.PrepaidCardIssuanceNotFound ->
                                        ConfirmApplyError.PrepaidCardIssuanceNotFound
                                }
                            }
                            AppError.InvalidUserError -> ConfirmApplyError.InvalidUserError
                            AppError.MaintenanceError -> ConfirmApplyError.MaintenanceError
                            AppError.NetworkConnectionError -> ConfirmApplyError.NWConnectionError
                            AppError.UnAuthorizedError -> ConfirmApplyError.UnauthorizedError
                            is AppError.UnknownError,
                            AppError.SystemError -> ConfirmApplyError.SystemError
                        }
                    )
                }
            }
        }
        return result
    }
}
