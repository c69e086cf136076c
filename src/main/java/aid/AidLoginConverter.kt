package aid

import api.ApiResult
import api.DtoConverter
import api.Result
import api.ResultMapper
import app.image.AppError
import jp.co.lorrefen.kifutown.data.auth.dto.RedirectUrlDTO

internal class AidLoginConverter : DtoConverter<RedirectUrlDTO, AppError, AidLoginState, AidLoginError> {
    /**
     * Success keeps only the redirect URL and starts both agreement flags false.
     */
    override fun convert(dto: ApiResult<RedirectUrlDTO, AppError>): Result<AidLoginState, AidLoginError> = when (val result = ResultMapper.map(dto)) {
        is Result.Success -> Result.Success(
            AidLoginState(
                url = result.value.redirectUrl,
                isShowingAidAgreeIrregular = false,
                isCheckedAgree = false
            )
        )
        is Result.ErrorEvent -> Result.ErrorEvent(
            when (result.error) {
                // The when covers every AppError, so a new variant will not compile until it is
                // mapped here. Specific, unknown and system errors all become SystemError,
                // dropping any specific detail.
                AppError.InvalidUserError -> AidLoginError.InvalidUserError
                AppError.MaintenanceError -> AidLoginError.MainternceError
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
