/*
 * Retrofit interface that fetches the handover limit with a GET on v1/handover/limit; f_2 is the
 * imported GET annotation.
 */
package wallet.handover

import jp.co.lorrefen.kifutown.apiResponse.WalletApiResponse
import jp.co.lorrefen.kifutown.data.wallet.h16n.dto.GetLimitPayload
import retrofit2.http.GET as f_2

interface WalletLimitApi {

    @f_2("v1/handover/limit")
    suspend fun getLimit(): WalletApiResponse<GetLimitPayload>

}
