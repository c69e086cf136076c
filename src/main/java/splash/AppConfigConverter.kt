package splash

import app.image.AppError
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import jp.co.lorrefen.kifutown.data.config.dto.AppConfigDTO
import kotlin.math.pow

/**
 * Converter implementation for App Configuration.
 * * Responsibilities:
 * 1. Maps API errors to startup outcomes.
 * 2. Validates app version against minimum requirements.
 * 3. Checks maintenance status from config.
 */
class AppConfigConverter : DtoConverter<
        Pair<ApiResult<AppConfigDTO, out ApiErrorCode>, ApiResult.ApiResultSuccess<String>>,
        Result<SplashScreenState, StartupOutcome>
        > {

    override fun convert(
        dto: Pair<ApiResult<AppConfigDTO, out ApiErrorCode>, ApiResult.ApiResultSuccess<String>>
    ): Result<SplashScreenState, StartupOutcome> {
        val (apiResult, versionObject) = dto

        // 1. Map API Error / Unwrap DTO
        val result: Result<AppConfigDTO, StartupOutcome> = when (val mapped = ResultMapper.map(apiResult)) {
            is Result.Success -> mapped
            is Result.ErrorEvent -> Result.ErrorEvent(mapped.error.toStartupOutcome())
        }

        // 2. Perform Version & Maintenance Validation
        return when (result) {
            is Result.Success -> {
                val appInfo = result.value.app
                val maintenance = result.value.maintenance

                // Logic for Version Check
                val currentAppVersion = versionObject.value
                // The version check runs before the maintenance check, so an outdated app gets the
                // update dialog even while maintenance is on.
                if (parseVersionCode(currentAppVersion) < parseVersionCode(appInfo.minVersion)) {
                    // Return specialized dialog event wrapping the necessary data
                    return Result.ErrorEvent(
                        StartupOutcome.UpdateDialog.UpdateAvailableDialog(
                            appInfo.updateMessage,
                            appInfo.storeUrl
                        )
                    )
                }

                // Logic for Maintenance Check
                if (maintenance.isMaintenance) {
                    Result.ErrorEvent(StartupOutcome.MaintenanceError(maintenance.message))
                } else {
                    Result.Success(SplashScreenState())
                }
            }
            is Result.ErrorEvent -> Result.ErrorEvent(result.error)
        }
    }

    /**
     * Each part is weighted by its position: index 0 (major) by 10000, index 1 by 100, index 2 by 1.
     * For example, "1.2.3" gives 10000 + 200 + 3 = 10203. Trailing empty parts are dropped, so "1.2."
     * scores like "1.2", and an empty string scores 0.
     */
    private fun parseVersionCode(version: String): Int {
        return version.split(Regex("\\."))
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
            .foldIndexed(0) { index, acc, s ->
                // Scale: 1st part is *10000, 2nd is *100, 3rd is *1
                val scale = 10.0.pow(4 - index - index).toInt()
                // A part that is not an integer, such as "3-beta", counts as 0 instead of
                // throwing.
                val valPart = s.toIntOrNull() ?: 0
                acc + (valPart * scale)
            }
    }

    /**
     * A maintenance outcome reached through an API error carries no message. A network failure
     * maps to MaintenanceDialog, which shows the data-load error texts.
     */
    private fun AppError<*>.toStartupOutcome(): StartupOutcome = when (this) {
        AppError.MaintenanceError -> StartupOutcome.MaintenanceError()

        AppError.UnAuthorizedError -> StartupOutcome.UpdateDialog.OptionalUpdateDialog
        is AppError.SpecificError<*>,
        is AppError.UnknownError,
        AppError.SystemError -> StartupOutcome.UpdateDialog.ForceUpdateDialog

        AppError.InvalidUserError -> StartupOutcome.InvalidUserError

        AppError.NetworkConnectionError -> StartupOutcome.UpdateDialog.MaintenanceDialog
    }
}
