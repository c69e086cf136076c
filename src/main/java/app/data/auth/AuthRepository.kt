package app.data.auth

import bl.ApiResult
import fl.AidErrorCode
import jp.co.lorrefen.kifutown.data.auth.dto.RedirectUrlDTO
import ol.ApiErrorCode

interface AuthRepository {
    /**
     * Success carries no payload; callers learn only whether authentication passed.
     */
    suspend fun authAid(username: String, password: String): ApiResult<Unit, AidErrorCode>
    suspend fun getAidLoginUrl(): ApiResult<RedirectUrlDTO, ApiErrorCode>
    /** The login screen's name for [getAidLoginUrl]. */
    suspend fun getAidUrl(): ApiResult<RedirectUrlDTO, ApiErrorCode> = getAidLoginUrl()
    /** Hands the AID web-auth callback's code and state to the server, which opens the session. */
    suspend fun successWebAuth(code: String, state: String): ApiResult<Unit, ApiErrorCode>
}
