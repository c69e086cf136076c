/*
 * Turns the save-card API result into a Unit result with a CardErrorCode error. The saved payload
 * is dropped first, and then each error is mapped. Unlike AddCardErrorConverter, this mapping
 * keeps user, auth, maintenance and system errors as separate codes.
 */
package app.cardentry

import app.image.AppError
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import topuperror.SaveTopUpCardError as TopUpErrorCode
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.SaveTopUpCardPayload

internal class SaveCardResponseConverter : DtoConverter<ApiResult<SaveTopUpCardPayload, TopUpErrorCode>, Result<Unit, CardErrorCode>> {
    override fun convert(dto: ApiResult<SaveTopUpCardPayload, TopUpErrorCode>): Result<Unit, CardErrorCode> {
        // The saved payload itself is not needed; a success only carries Unit
        val result = when (val saved = dto.toResult()) {
            is Result.Success -> Result.Success(Unit)
            is Result.ErrorEvent -> saved
        }
        // By this point the success carries only Unit, so it can be returned as the converted
        // result without change.
        return when (result) {
            is Result.Success -> result
            is Result.ErrorEvent -> {
                val errorCode = when (val appError = result.error) {
                    is AppError.SpecificError -> {
                        // This when must cover both TopUpErrorCode values because it is used as a
                        // value.
                        when (appError.error) {
                            // An unknown error from the top-up side is shown as the card being
                            // unavailable, not as a system error.
                            TopUpErrorCode.BKUUnknownError -> CardErrorCode.CreditCardIsUnavailableError
                            // TopUpErrorCode.BKULimitedChargingError -> 一時的にチャージできません
                            TopUpErrorCode.BKULimitedChargingError -> CardErrorCode.TopUpTemporarilyUnavailable
                        }
                    }
                    // CardErrorCodeと同名のエラーに変換する
                    AppError.InvalidUserError -> CardErrorCode.InvalidUserError
                    AppError.MaintenanceError -> CardErrorCode.MaintenanceError
                    AppError.NetworkConnectionError -> CardErrorCode.NWConnectionError
                    AppError.SystemError -> CardErrorCode.SystemError
                    AppError.UnAuthorizedError -> CardErrorCode.UnauthorizedError

                    is AppError.UnknownError -> {
                        CardErrorCode.SystemError
                    }
                }
                Result.ErrorEvent(errorCode)
            }
        }
    }


}
