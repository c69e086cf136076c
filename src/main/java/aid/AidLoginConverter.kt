/*
 * Turns a redirect-URL API result into a login screen result. ResultMapper first normalises the
 * raw result. A success becomes a state that carries the redirect URL with both flags cleared.
 * Each app error is folded into a login error.
 */
package aid

import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import app.image.AppError
import jp.co.lorrefen.kifutown.data.auth.dto.RedirectUrlDTO

class AidLoginConverter : DtoConverter<ApiResult<RedirectUrlDTO, ApiErrorCode>, Result<AidLoginState, AidLoginError>> {
    /**
     * Specific, unknown and system errors all become SystemError, so any specific error detail is
     * dropped; the when has no else, so every error case must be listed.
     */
    override fun convert(dto: ApiResult<RedirectUrlDTO, ApiErrorCode>): Result<AidLoginState, AidLoginError> = when (val result = ResultMapper.map(dto)) {
        is Result.Success -> Result.Success(
            AidLoginState(
                url = result.value.redirectUrl,
                isShowingAidAgreeIrregular = false,
                isCheckedAgree = false
            )
        )
        is Result.ErrorEvent -> Result.ErrorEvent(
            when (result.error) {
                AppError.InvalidUserError -> AidLoginError.InvalidUserError
                AppError.MaintenanceError -> AidLoginError.MaintenanceError
                is AppError.SpecificError,
                is AppError.UnknownError,
                AppError.SystemError,
                -> AidLoginError.SystemError

                AppError.UnAuthorizedError -> AidLoginError.UnAuthorized
                AppError.NetworkConnectionError -> AidLoginError.NWConnectionError
            }
        )
    }
}
