/*
 * Loads the config by running the API call inside apiCall, which returns an ApiResult carrying an
 * ApiErrorCode on failure.
 */
package app.config

import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.apiCall
import jp.co.lorrefen.kifutown.data.config.dto.AppConfigDTO

class ConfigRepositoryImpl(private val api: ConfigApi) : ConfigRepository {
    override suspend fun loadConfig(): ApiResult<AppConfigDTO, ApiErrorCode> =
        apiCall(ApiErrorCode.entries, { it.code to it.message }) { api.getConfig() }
}
