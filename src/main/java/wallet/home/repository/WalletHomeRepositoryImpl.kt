package wallet.home.repository

import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.apiCall
import jp.co.lorrefen.kifutown.apiResponse.ApiResponse
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload
import wallet.WalletApi

class WalletHomeRepositoryImpl(
    private val walletApi: WalletApi
): WalletHomeRepository {

    override suspend fun getHomeInfo(): ApiResult<GetHomePayload, ApiErrorCode> =
        apiCall(ApiErrorCode.entries, { it.code to it.message }) {
            walletApi.getHome().run { ApiResponse(message, authStatus, userId, data) }
                }
            }
