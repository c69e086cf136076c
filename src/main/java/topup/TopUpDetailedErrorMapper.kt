/*
 * Converts the credit-card top-up call's ApiResult into a Result whose failure is a TopUpError the
 * screen can react to. ResultMapper.map first turns the response into a Result with an AppError. A
 * success passes through unchanged, and each failure kind is mapped to one TopUpError; for
 * SpecificError, the mapping is done per top-up error code.
 */
package topup

import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import app.image.AppError
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.ExecuteCreditCardTopUpPayload
import topuperror.ExecuteCreditCardTopUpError as TopUpErrorCode

class TopUpDetailedErrorMapper : DtoConverter<ApiResult<ExecuteCreditCardTopUpPayload, TopUpErrorCode>, Result<ExecuteCreditCardTopUpPayload, TopUpError>> {
    override fun convert(dto: ApiResult<ExecuteCreditCardTopUpPayload, TopUpErrorCode>): Result<ExecuteCreditCardTopUpPayload, TopUpError> {
        val result = ResultMapper.map(dto)
        return when (result) {
            is Result.ErrorEvent -> Result.ErrorEvent(
                when (val failure = result.error) {
                    AppError.UnAuthorizedError -> TopUpError.UnauthorizedError
                    AppError.InvalidUserError -> TopUpError.InvalidUserError
                    AppError.NetworkConnectionError -> TopUpError.NWConnectionError
                    // Generic system failures become PaymentIdRefreshError, not
                    // TopUpError.SystemError, which only UnknownError reaches here.
                    AppError.SystemError -> TopUpError.PaymentIdRefreshError
                    AppError.MaintenanceError -> TopUpError.MaintenanceError
                    is AppError.SpecificError -> when (failure.error) {
                        // Both payment ID codes get the same outcome as a generic system failure.
                        // This when is an expression over the error codes, so a new code in
                        // ExecuteCreditCardTopUpError will not compile until it gets a branch.
                        TopUpErrorCode.PAYMENT_AUTH_ID_ERROR -> TopUpError.PaymentIdRefreshError
                        TopUpErrorCode.PAYMENT_CAPTURE_ID_ERROR -> TopUpError.PaymentIdRefreshError
                        TopUpErrorCode.INVALID_CREDIT_CARD -> TopUpError.TopUpCardNotFound
                        TopUpErrorCode.SETTLE_ERROR -> TopUpError.CreditCardSystemError
                        TopUpErrorCode.PAYMENT_CAPTURE_ERROR -> TopUpError.TopUpCardSuspended
                        TopUpErrorCode.FAILED_TDS_CHECK -> TopUpError.CreditCardTdsSystemError
                        TopUpErrorCode.CREDIT_CARD_TDS_UNSUPPORT -> TopUpError.CreditCardTdsUnsupported
                        TopUpErrorCode.INVALID_CREDIT_CARD_STATE -> TopUpError.InvalidCreditCardState
                        TopUpErrorCode.INVALID_PAYMENT_SYSTEM -> TopUpError.TopUpTemporarilyUnavailable
                    }
                    is AppError.UnknownError -> TopUpError.SystemError
                }
            )
            is Result.Success -> result
        }
    }
}
