package home.api

import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.home.dto.HomeDTO
import retrofit2.http.GET

/**
 * ホーム画面の api
 */
interface HomeApi {

    /**
     * ホーム画面の情報を返す
     */
    @GET("/home/v1/android")
    suspend fun getHome(): ApiResponse<HomeDTO>
}
