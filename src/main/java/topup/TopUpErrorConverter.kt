/*
 * ResultMapper first turns the API result into a Result that carries an AppError. Card-specific
 * codes nested in SpecificError are then translated one by one, and the other AppError kinds map
 * straight to a TopUpError.
 */
package topup

import app.image.AppError
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.GetCreditCardTopUpPayload
import topuperror.GetCreditCardTopUpError as CreditCardErrorCode
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper

/*
 * 成功時の結果はそのまま返し、エラー時のみ TopUpError に変換する。
 */
class TopUpErrorConverter : DtoConverter<ApiResult<GetCreditCardTopUpPayload, CreditCardErrorCode>, Result<GetCreditCardTopUpPayload, TopUpError>> {

    override fun convert(dto: ApiResult<GetCreditCardTopUpPayload, CreditCardErrorCode>): Result<GetCreditCardTopUpPayload, TopUpError> {
        val result = ResultMapper.map(dto)

        return when (result) {
            is Result.Success -> result
            is Result.ErrorEvent -> {
                val appError = result.error
                // This when is used as an expression with no else branch, so a new AppError kind
                // will not compile until it is mapped here.
                val errorCode = when (appError) {
                    AppError.InvalidUserError -> TopUpError.InvalidUserError
                    AppError.MaintenanceError -> TopUpError.MaintenanceError
                    AppError.NetworkConnectionError -> TopUpError.NWConnectionError
                    is AppError.SpecificError ->
                        when (appError.error) {
                            // ExpiredCard shares PaymentIdRefreshError with AppError.SystemError
                            // below, so callers cannot tell these two cases apart.
                            CreditCardErrorCode.ExpiredCard -> TopUpError.PaymentIdRefreshError
                            CreditCardErrorCode.InsufficientBalanceCard -> TopUpError.CreditCardBalanceInsufficient
                            CreditCardErrorCode.InvalidCard -> TopUpError.InvalidCreditCardInformation
                            CreditCardErrorCode.InvalidStateCard -> TopUpError.InvalidCreditCardState
                            CreditCardErrorCode.SystemError -> TopUpError.CreditCardSystemError
                            // Both TDS codes collapse into CreditCardTdsSystemError.
                            CreditCardErrorCode.TdsUntrustedTerminal -> TopUpError.CreditCardTdsSystemError
                            CreditCardErrorCode.TdsSystemError -> TopUpError.CreditCardTdsSystemError
                        }

                    // TopUpInputConverter maps AppError.SystemError to TopUpError.SystemError, but
                    // this path gives PaymentIdRefreshError.
                    AppError.SystemError -> TopUpError.PaymentIdRefreshError
                    AppError.UnAuthorizedError -> TopUpError.UnauthorizedError
                    is AppError.UnknownError -> TopUpError.SystemError
                }

                // The error is wrapped again so that the error type changes from AppError to
                // TopUpError.
                Result.ErrorEvent(errorCode)
            }
        }
    }
}
