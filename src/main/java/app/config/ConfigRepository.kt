package app.config

import app.result.ApiErrorCode
import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.config.dto.AppConfigDTO

/** The app's configuration from the server: minimum version, maintenance, wallet settings. */
interface ConfigRepository {
    suspend fun loadConfig(): ApiResult<AppConfigDTO, ApiErrorCode>
}
