/*
 * Keeps the code typed for each campaign, keyed by alroTixId, through plain synchronous calls.
 * Reading the campaign and entering its code are suspend calls that return ApiResult.
 */
package alrotix.repository

import alrotix.receive.AlroTixReceiveInfo
import app.result.ApiResult
import errorcode.ErrorCode
import errorcode.ErrorCodeDetail
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixDetailDTO
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixInputDTO

/** A code campaign's detail, the code the user typed for it, and entering that code. */
interface AlroTixRepository {
    fun putCampaignCode(alroTixId: String, code: String)
    fun removeCampaignCode(alroTixId: String)
    /**
     * A null result means no code is kept for that campaign id.
     */
    fun getCampaignCode(alroTixId: String): String?
    fun clear()
    suspend fun getAlroTixDetail(alroTixId: String): ApiResult<AlroTixDetailDTO, ErrorCode>
    /**
     * This is the only call whose error side is ErrorCodeDetail rather than ErrorCode.
     */
    suspend fun inputAlroTixCode(alroTixId: String, code: String): ApiResult<AlroTixInputDTO, ErrorCodeDetail>
    suspend fun getAlroTixReceiveInfo(alroTixId: String): ApiResult<AlroTixReceiveInfo, ErrorCode>
}
