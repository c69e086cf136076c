package aid

import api.ApiResult
import api.DtoConverter
import api.Result
import api.ResultMapper
import app.image.AppError
import app.webview.AidWebViewModel
import errors.ForbiddenReason

internal class RegisterPersonalInfoConverter : DtoConverter<AidWebViewModel, AppError, RegisterPersonalInfoState, RegisterPersonalInfoError> {
    /**
     * Success passes the web view model through as is. Each error maps to its own
     * RegisterPersonalInfoError, and the when covers every AppError.
     */
    override fun convert(dto: ApiResult<AidWebViewModel, AppError>): Result<RegisterPersonalInfoState, RegisterPersonalInfoError> = when (val result = ResultMapper.map(dto)) {
        is Result.Success -> Result.Success(
            RegisterPersonalInfoState(result.value)
        )
        is Result.ErrorEvent -> Result.ErrorEvent(
            when (val error = result.error) {
                is AppError.SpecificError -> when (error.error) {
                    // Unlike the login converter, SpecificError keeps its reason here instead of
                    // becoming SystemError. This inner when must also cover every ForbiddenReason,
                    // so a new reason will not compile until it is mapped.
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
