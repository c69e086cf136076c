package home.data

import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.apiCall
import home.api.HomeApi
import jp.co.lorrefen.kifutown.data.home.dto.HomeDTO

class HomeRepositoryImpl(private val apiService: HomeApi) : HomeRepository {

    override suspend fun getHomeInfo(): ApiResult<HomeDTO, ApiErrorCode> =
        apiCall(ApiErrorCode.entries, { it.code to it.message }) { apiService.getHome() }
            }
