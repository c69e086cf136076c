/*
 * Retrofit endpoint that fetches the Android app config, wrapped in the app's ApiResponse.
 */
package app.config

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.config.dto.AppConfigDTO
import retrofit2.http.GET

interface ConfigApi {
    @GET("config/v1/android")
    suspend fun getConfig(): ApiResponse<AppConfigDTO>
}
