package app.data.auth

import app.result.ApiResult
import fl.AidErrorCode
import jp.co.lorrefen.kifutown.data.auth.dto.RedirectUrlDTO
import app.result.ApiErrorCode

interface AuthRepository {
    /**
     * Success carries no payload; callers learn only whether authentication passed.
     */
    suspend fun authAid(username: String, password: String): ApiResult<Unit, AidErrorCode>
    suspend fun getAidUrl(): ApiResult<RedirectUrlDTO, ApiErrorCode>
    /** Hands the AID web-auth callback's code and state to the server, which opens the session. */
    suspend fun successWebAuth(code: String, state: String): ApiResult<Unit, ApiErrorCode>
}
