/*
 * Source of the wallet home payload, returned as either a result or an ApiErrorCode.
 */
package wallet.home.repository

import app.result.ApiErrorCode
import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload

interface WalletHomeRepository {
    suspend fun getHomeInfo(): ApiResult<GetHomePayload, ApiErrorCode>
}
