package splash

import app.result.ApiResult
import app.result.Result
import jp.co.lorrefen.kifutown.data.config.dto.AppConfigDTO
import jp.co.lorrefen.kifutown.data.config.dto.AppInfoDTO
import jp.co.lorrefen.kifutown.data.config.dto.MaintenanceDTO
import jp.co.lorrefen.kifutown.data.config.dto.WalletConfigDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppConfigConverterTest {
    private fun launch(appVersion: String, minVersion: String, maintenance: Boolean = false) = AppConfigConverter().convert(
        ApiResult.success(
            AppConfigDTO(AppInfoDTO(minVersion, "store", "update"), MaintenanceDTO(maintenance, "closed"), WalletConfigDTO(emptyList(), "", "", emptyList())),
            false,
        ) to ApiResult.ApiResultSuccess(appVersion, false)
    )

    @Test
    fun versionsCompareByMajorThenMinorThenPatch() {
        assertTrue(launch("2.0.0", "1.2.3") is Result.Success)
        assertTrue(launch("1.10.0", "1.9.9") is Result.Success)
        assertTrue(launch("1.2.3", "1.2.3") is Result.Success)
        assertTrue((launch("1.2.2", "1.2.3") as Result.ErrorEvent).error is StartupOutcome.UpdateDialog.UpdateAvailableDialog)
        assertTrue((launch("1.9.9", "2.0.0") as Result.ErrorEvent).error is StartupOutcome.UpdateDialog.UpdateAvailableDialog)
    }

    @Test
    fun anOutdatedAppIsAskedToUpdateEvenDuringMaintenance() {
        assertTrue((launch("1.0.0", "1.0.1", maintenance = true) as Result.ErrorEvent).error is StartupOutcome.UpdateDialog)
        assertEquals(StartupOutcome.MaintenanceError("closed"), (launch("1.0.1", "1.0.1", maintenance = true) as Result.ErrorEvent).error)
    }

    @Test
    fun apiErrorsBecomeTheirStartupOutcomes() {
        fun failed(error: app.image.AppError<Nothing>) =
            (AppConfigConverter().convert(ApiResult.failure(error) to ApiResult.ApiResultSuccess("1.0.0", false)) as Result.ErrorEvent).error
        assertEquals(StartupOutcome.MaintenanceError(), failed(app.image.AppError.MaintenanceError))
        assertEquals(StartupOutcome.InvalidUserError, failed(app.image.AppError.InvalidUserError))
        assertEquals(StartupOutcome.UpdateDialog.MaintenanceDialog, failed(app.image.AppError.NetworkConnectionError))
        assertEquals(StartupOutcome.UpdateDialog.ForceUpdateDialog, failed(app.image.AppError.SystemError))
    }
}
