/*
 * Turns a card-token API result into a card-entry result: a success passes through unchanged, and
 * each error is narrowed to a CardErrorCode. Only the specific GmoErrorCode errors and a network
 * failure keep their own meaning; every other app error reaches the screen as SystemError.
 */
package app.cardentry

import app.gmo.GmoErrorCode
import app.image.AppError
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import jp.co.lorrefen.kifutown.data.wallet.gmo.dto.GetTokenResponse

class AddCardErrorConverter : DtoConverter<ApiResult<GetTokenResponse, GmoErrorCode>, Result<GetTokenResponse, CardErrorCode>> {
    override fun convert(dto: ApiResult<GetTokenResponse, GmoErrorCode>): Result<GetTokenResponse, CardErrorCode> {
        return when (val result = dto.toResult()) {
            is Result.Success -> result
            is Result.ErrorEvent -> {
                val errorCode = when (val appError = result.error) {
                    is AppError.SpecificError -> {
                        // This when is used as a value, so it must cover every GmoErrorCode, and a
                        // new code will not compile until it is mapped here.
                        when (appError.error) {
                            GmoErrorCode.GmoCardNumberError -> CardErrorCode.InvalidCardNumberError
                            GmoErrorCode.GmoExpireError -> CardErrorCode.InvalidExpire
                            GmoErrorCode.GmoCvcError -> CardErrorCode.InvalidCVC
                            GmoErrorCode.GmoSystemError -> CardErrorCode.GmoSystemError
                            GmoErrorCode.GmoCommonError -> CardErrorCode.GmoCommonError
                        }
                    }
                    AppError.NetworkConnectionError -> CardErrorCode.NWConnectionError
                    // For card entry, the system, user, auth, maintenance and unknown errors are
                    // not told apart; all become SystemError.
                    AppError.SystemError,
                    AppError.InvalidUserError,
                    AppError.UnAuthorizedError,
                    AppError.MaintenanceError,
                    is AppError.UnknownError -> {
                        CardErrorCode.SystemError
                    }
                }
                Result.ErrorEvent(errorCode)
            }
        }
    }
}
