/*
 * Turns the card-fetch API result into either screen state or a PrepaidCardErrorType. convert
 * normalises the wrapper through ResultMapper, then maps each AppError case to an error type or
 * hands the payload to convertResponse. convertResponse treats a null body as success with no card
 * and rejects the DUMMY card type. Otherwise it builds card details, a limit summary and an
 * ItemDetail subtype chosen by card type.
 */
package prepaid.info

import app.navigation.ResourceTextWithArgs
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import app.text.StringTexts as TextFactory
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardTypeDTO
import app.image.AppError
import app.R
import walleterror.SecureInfoCode
import response.PrepaidCardResponse

class PrepaidCardInfoStateConverter : DtoConverter<ApiResult<PrepaidCardResponse?, SecureInfoCode>, Result<PrepaidCardInfoState, PrepaidCardErrorType>> {
    override fun convert(dto: ApiResult<PrepaidCardResponse?, SecureInfoCode>): Result<PrepaidCardInfoState, PrepaidCardErrorType> {
        // The nested whens have no else branch, so a new AppError or SecureInfoCode case fails to
        // compile until it is mapped here.
        return when (val resolved = ResultMapper.map(dto)) {
            is Result.Success -> convertResponse(resolved.value)
            is Result.ErrorEvent -> Result.ErrorEvent(
                when (val error = resolved.error) {
                    is AppError.SpecificError -> when (error.error) {
                        // Both secure-info codes collapse into one error type, so the screen
                        // cannot tell a decode failure from an internal one.
                        SecureInfoCode.DecodeError -> PrepaidCardErrorType.SecureInfoError
                        SecureInfoCode.InternalError -> PrepaidCardErrorType.SecureInfoError
                    }
                    AppError.UnAuthorizedError -> PrepaidCardErrorType.UnauthorizedError
                    AppError.InvalidUserError -> PrepaidCardErrorType.InvalidUserError
                    AppError.SystemError, is AppError.UnknownError -> PrepaidCardErrorType.SystemError
                    AppError.MaintenanceError -> PrepaidCardErrorType.MaintenanceError
                    AppError.NetworkConnectionError -> PrepaidCardErrorType.NWConnectionError
                },
            )
        }
    }

    private fun convertResponse(response: PrepaidCardResponse?): Result<PrepaidCardInfoState, PrepaidCardErrorType> {
        return when (response) {
            // A null body is not an error: it yields state with no card attribute, which
            // getPrepaidCard reads as "no card" before going on to check payment methods.
            null -> Result.Success(
                PrepaidCardInfoState(
                    prepaidCardAttribute = null,
                ),
            )
            else -> {
                // DUMMY is rejected before any field is read, which keeps the DUMMY branch of the
                // type switch below from ever being reached.
                if (response.card.type == PrepaidCardTypeDTO.DUMMY) {
                    return Result.ErrorEvent(PrepaidCardErrorType.UnknownPrepaidCardTypeError)
                }
                // Card details are optional; the holder name joins the name parts with single
                // spaces, so ["A", "B"] gives "A B".
                val cardInfo = if (response.detail != null) {
                    CardInfo(
                        cardholderName = response.detail!!.nameParts.joinToString(" "),
                        number = response.detail!!.number,
                        expiryMonth = response.detail!!.expiryMonth,
                        expiryYear = response.detail!!.expiryYear,
                        securityCode = response.detail!!.securityCode,
                    )
                } else {
                    null
                }
                val monthlyCardLimitText =
                    response.summary.monthly.limit.let { ResourceTextWithArgs(R.string.stripe_description_amount_yen, arrayOf(it - response.summary.monthly.amount)) }
                // With a total summary the prefix carries the "remaining" wording; without one it
                // drops it and the amount text becomes the no-limit label.
                val allCardLimitTextPrefix = response.summary.total?.let { TextFactory.of("このカードの合計上限まであと") } ?: TextFactory.of("このカードの合計上限まで")
                // The remaining total is limit minus amount, so 100000 and 40000 give 60000.
                val allCardLimitText = response.summary.total?.let { ResourceTextWithArgs(R.string.stripe_description_amount_yen, arrayOf(it.limit!! - it.amount!!)) } ?: TextFactory.of("上限なし")
                val creditSummary = CreditSummary(
                    monthlyCardLimitText = monthlyCardLimitText,
                    allCardLimitTextPrefix = allCardLimitTextPrefix,
                    allCardLimitText = allCardLimitText,
                )
                // VIRTUAL, LITE and PLUS map to Standard, Secondary and Extra, which take the same
                // fields, so the card type survives only as the subtype.
                val item = when (response.card.type) {
                    PrepaidCardTypeDTO.VIRTUAL -> ItemDetail.Standard(
                        cardInfo = cardInfo,
                        id = response.card.id,
                        summary = creditSummary,
                        isSuspended = response.card.isSuspended,
                    )
                    PrepaidCardTypeDTO.LITE -> ItemDetail.Secondary(
                        cardInfo = cardInfo,
                        id = response.card.id,
                        summary = creditSummary,
                        isSuspended = response.card.isSuspended,
                    )
                    PrepaidCardTypeDTO.PLUS -> ItemDetail.Extra(
                        cardInfo = cardInfo,
                        id = response.card.id,
                        summary = creditSummary,
                        isSuspended = response.card.isSuspended,
                    )
                    PrepaidCardTypeDTO.DUMMY -> error("prepaidCardType is UNKNOWN")
                }
                Result.Success(
                    PrepaidCardInfoState(
                        prepaidCardAttribute = item,
                    ),
                )
            }
        }
    }
}
