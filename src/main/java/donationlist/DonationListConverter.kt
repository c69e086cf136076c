/*
 * Maps the repository's ApiResult for the project list into the Result that the list's view model
 * stores. A success passes through unchanged, and an error is reduced to an ExceptionMapper kind
 * that the screen can show.
 */
package donationlist

import app.image.AppError
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.DtoConverter
import app.result.ExceptionMapper
import app.result.Result
import app.result.toResult
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDTO

/** The projects as the list shows them, or the kind of error it reports. */
class DonationListConverter : DtoConverter<ApiResult<List<H16nProjectDTO>, ApiErrorCode>, Result<List<H16nProjectDTO>, ExceptionMapper>> {
    /**
     * toResult first turns the API error code into an AppError. Only four AppError cases keep a
     * kind of their own, and every other error becomes SystemError.
     */
    override fun convert(dto: ApiResult<List<H16nProjectDTO>, ApiErrorCode>): Result<List<H16nProjectDTO>, ExceptionMapper> =
        when (val result = dto.toResult()) {
            is Result.Success -> result
            is Result.ErrorEvent -> Result.ErrorEvent(
                when (result.error) {
                    AppError.NetworkConnectionError -> ExceptionMapper.NWConnectionError
                    AppError.UnAuthorizedError -> ExceptionMapper.UnauthorizedError
                    AppError.InvalidUserError -> ExceptionMapper.InvalidUserError
                    AppError.MaintenanceError -> ExceptionMapper.MaintenanceError
                    else -> ExceptionMapper.SystemError
                }
            )
        }
}
