/*
 * Converts a raffle-results API outcome into the results screen's state: a success goes through
 * the converter, and each AppError is folded into the RafflesErrorType its dialog shows.
 */
package app.result

import app.image.AppError
import app.raffle.RafflesErrorType
import app.raffle.RafflesResultModelConverter
import app.raffle.RafflesResultStatus
import errorcode.ResultsErrorCode
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesResultsDTO

/** The raffle results as the results screen's state, or the error its dialog shows. */
fun ApiResult<RafflesResultsDTO, ResultsErrorCode>.mapRafflesResult(converter: RafflesResultModelConverter): Result<RafflesResultStatus, RafflesErrorType> =
    when (val result = toResult()) {
        is Result.Success -> Result.Success(converter.convert(result.value))
        is Result.ErrorEvent -> Result.ErrorEvent(
            when (val error = result.error) {
                // These four fixed errors each keep a dialog kind of their own; SystemError and
                // UnknownError fall to the final else and both become SystemError.
                AppError.InvalidUserError -> RafflesErrorType.InvalidUserError
                AppError.MaintenanceError -> RafflesErrorType.MaintenanceError
                AppError.NetworkConnectionError -> RafflesErrorType.NWConnectionError
                AppError.UnAuthorizedError -> RafflesErrorType.UnAuthorizedError
                is AppError.SpecificError -> when (error.error) {
                    // LineUnauthorized is the only one of the endpoint's own codes told apart; any
                    // other specific code asks for a restart.
                    ResultsErrorCode.LineUnauthorized -> RafflesErrorType.LineUnauthorizedError
                    else -> RafflesErrorType.RestartError
                }
                else -> RafflesErrorType.SystemError
            }
        )
    }
