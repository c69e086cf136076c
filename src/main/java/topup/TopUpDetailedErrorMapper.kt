package topup

import api.ApiResult
import api.DtoConverter
import api.Result
import api.ResultMapper
import app.image.AppError
import errorcode.TopUpErrorCode

/**
 * Unlike TopUpErrorMapper, this maps a SpecificError by its TopUpErrorCode instead of collapsing
 * it to SystemError. Success results pass through unchanged.
 */
class TopUpDetailedErrorMapper : DtoConverter {
    override fun convert(dto: Any): Result<*, TopUpError> {
        val result = ResultMapper.toResult(dto as ApiResult<*>)
        return when (result) {
            is Result.Error -> Result.Error(
                when (val failure = result.failure) {
                    AppError.UnAuthorizedError -> TopUpError.UnauthorizedError
                    AppError.InvalidUserError -> TopUpError.InvalidUserError
                    AppError.NetworkConnectionError -> TopUpError.NWConnectionError
                    AppError.SystemError -> TopUpError.PaymentIdRefreshError
                    AppError.MaintenanceError -> TopUpError.MaintenanceError
                    is AppError.SpecificError -> when (failure.error as TopUpErrorCode) {
                        // Both payment ID codes share PaymentIdRefreshError with
                        // AppError.SystemError above.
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
                    is AppError.OtherError -> TopUpError.SystemError
                }
            )
            is Result.Success -> result
        }
    }
}
