/*
 * Turns the raw status API result into a Result typed on ChallengeError, so callers such as
 * requestNewGame never handle AppError.
 */
package garnora.home

import jankenerror.PopupErrorCode
import app.image.AppError
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraStatusDTO
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult

/**
 * Used by requestNewGame to convert the status result. A successful GarnoraStatusDTO is passed
 * through as-is, and only failures are mapped.
 */
class GameErrorConverter : DtoConverter<ApiResult<GarnoraStatusDTO, PopupErrorCode>, Result<GarnoraStatusDTO, ChallengeError>> {
    override fun convert(dto: ApiResult<GarnoraStatusDTO, PopupErrorCode>): Result<GarnoraStatusDTO, ChallengeError> {
        // toResult first yields a Result carrying AppError, and only its error side needs
        // rewriting.
        return when (val result = dto.toResult()) {
            is Result.Success<GarnoraStatusDTO> -> return result
            is Result.ErrorEvent -> {
                // Cases map one-to-one except UnknownError, which falls back to SystemError; for
                // example NetworkConnectionError becomes NWConnectionError.
                val challengeError = when (val err = result.error) {
                    AppError.InvalidUserError -> ChallengeError.InvalidUserError
                    AppError.MaintenanceError -> ChallengeError.MaintenanceError
                    AppError.NetworkConnectionError -> ChallengeError.NWConnectionError
                    is AppError.SpecificError<*> -> {
                        // SpecificError carries an endpoint code, read here as PopupErrorCode;
                        // LineUnauthorized becomes LineUnauthorizedError.
                        @Suppress("UNCHECKED_CAST")
                        when (err.error as PopupErrorCode) {
                            PopupErrorCode.LineUnauthorized -> ChallengeError.LineUnauthorizedError
                        }
                    }

                    AppError.SystemError -> ChallengeError.SystemError
                    AppError.UnAuthorizedError -> ChallengeError.UnAuthorizedError
                    is AppError.UnknownError -> ChallengeError.SystemError
                }
                // Rewrapped so the result's error type is ChallengeError instead of AppError.
                Result.ErrorEvent(challengeError)
            }
        }
    }
}
