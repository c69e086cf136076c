/*
 * Converts a payload-less API result into a Result typed on ChallengeError, returning success as
 * is and rewriting only failures.
 */
package garnora.home

import jankenerror.HomeErrorCode
import app.image.AppError
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult

class UnauthorizedErrorConverter : DtoConverter<ApiResult<Unit, HomeErrorCode>, Result<Unit, ChallengeError>> {
    override fun convert(dto: ApiResult<Unit, HomeErrorCode>): Result<Unit, ChallengeError> {
        // toResult yields a Result carrying AppError, whose error side is mapped below.
        return when (val result = dto.toResult()) {
            is Result.Success<Unit> -> return result
            is Result.ErrorEvent -> {
                // Mapping matches the other converters: UnknownError falls back to SystemError,
                // and the rest map one-to-one.
                val challengeError = when (val err = result.error) {
                    AppError.InvalidUserError -> ChallengeError.InvalidUserError
                    AppError.MaintenanceError -> ChallengeError.MaintenanceError
                    AppError.NetworkConnectionError -> ChallengeError.NWConnectionError
                    is AppError.SpecificError<*> -> {
                        // Endpoint codes are read as HomeErrorCode; LineUnauthorized becomes
                        // LineUnauthorizedError.
                        @Suppress("UNCHECKED_CAST")
                        when (err.error as HomeErrorCode) {
                            HomeErrorCode.LineUnauthorized -> ChallengeError.LineUnauthorizedError
                        }
                    }

                    AppError.SystemError -> ChallengeError.SystemError
                    AppError.UnAuthorizedError -> ChallengeError.UnAuthorizedError
                    is AppError.UnknownError -> ChallengeError.SystemError
                }
                // Callers see only ChallengeError from this converter.
                Result.ErrorEvent(challengeError)
            }
        }
    }
}
