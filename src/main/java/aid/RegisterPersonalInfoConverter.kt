/*
 * Turns a personal-info API result, whose specific error is a ForbiddenReason, into the
 * registration screen's result. ResultMapper normalises the raw result. A success wraps the web
 * view model in a state. Errors map one to one, except unknown and system errors, which share
 * SystemError.
 */
package aid

import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import app.image.AppError
import app.webview.AidWebViewModel
import en.ForbiddenReason

class RegisterPersonalInfoConverter : DtoConverter<ApiResult<AidWebViewModel, ForbiddenReason>, Result<RegisterPersonalInfoState, RegisterPersonalInfoError>> {
    /**
     * Specific errors are kept distinct here rather than folded into SystemError.
     */
    override fun convert(dto: ApiResult<AidWebViewModel, ForbiddenReason>): Result<RegisterPersonalInfoState, RegisterPersonalInfoError> = when (val result = ResultMapper.map(dto)) {
        is Result.Success -> Result.Success(
            RegisterPersonalInfoState(result.value)
        )
        is Result.ErrorEvent -> Result.ErrorEvent(
            when (val error = result.error) {
                is AppError.SpecificError -> when (error.error) {
                    // Forbidden is the only ForbiddenReason listed, so a specific error always
                    // becomes Forbidden.
                    ForbiddenReason.Forbidden -> RegisterPersonalInfoError.Forbidden
                }
                AppError.InvalidUserError -> RegisterPersonalInfoError.InvalidUserError
                AppError.MaintenanceError -> RegisterPersonalInfoError.MaintenanceError
                AppError.NetworkConnectionError -> RegisterPersonalInfoError.NWConnectionError
                AppError.UnAuthorizedError -> RegisterPersonalInfoError.UnAuthorized
                is AppError.UnknownError,
                AppError.SystemError,
                -> RegisterPersonalInfoError.SystemError
            }
        )
    }
}
