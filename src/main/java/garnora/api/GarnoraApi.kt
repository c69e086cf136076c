/*
 * Declares the remote calls for a game feature. Each suspending call takes a token string, and the
 * calls about a single game also take a gameId. Each returns an ApiResult that pairs a DTO, or
 * Unit for the two posts, with an error-code type of its own. Achievements and items share the
 * generic ApiErrorCode. Two members do not suspend: updatePopupDisplay returns nothing, so the
 * caller gets no result from it, and getCurrentPlay takes no token and may return null.
 */
package garnora.api

import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.garnora.api.request.GarnoraPlayRequest
import jp.co.lorrefen.kifutown.data.garnora.api.request.PostAdViewClaimsRequest
import jp.co.lorrefen.kifutown.data.garnora.api.request.PostGarnoraActionRequest
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraAchievementsDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraDropDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraHomeDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraItemsDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraNewGameDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraNextDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPlayDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraPopupDTO
import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraStatusDTO
import app.result.ApiErrorCode
import jankenerror.ActionErrorCode
import jankenerror.AdViewErrorCode
import jankenerror.DropErrorCode
import jankenerror.GameErrorCode
import jankenerror.HomeErrorCode
import jankenerror.NewGameErrorCode
import jankenerror.NextErrorCode
import jankenerror.PlayErrorCode
import jankenerror.PopupErrorCode

interface GarnoraApi {
    /**
     * Fetches status, but its failures are typed as PopupErrorCode, so callers handle them with
     * the popup error set rather than a status-specific one.
     */
    suspend fun fetchStatus(
        token: String
    ): ApiResult<GarnoraStatusDTO, PopupErrorCode>

    suspend fun fetchHome(
        token: String
    ): ApiResult<GarnoraHomeDTO, HomeErrorCode>

    suspend fun postAdViewClaims(
        token: String,
        request: PostAdViewClaimsRequest
    ): ApiResult<Unit, AdViewErrorCode>

    suspend fun fetchAchievements(
        token: String
    ): ApiResult<GarnoraAchievementsDTO, ApiErrorCode>

    /**
     * The gameId is passed apart from the request body.
     */
    suspend fun play(
        token: String,
        gameId: String,
        request: GarnoraPlayRequest
    ): ApiResult<GarnoraPlayDTO, PlayErrorCode>

    suspend fun fetchNewGame(
        token: String
    ): ApiResult<GarnoraNewGameDTO, NewGameErrorCode>

    suspend fun fetchItems(
        token: String
    ): ApiResult<GarnoraItemsDTO, ApiErrorCode>

    /**
     * This call does not suspend and returns Unit, so callers cannot await it or learn from this
     * signature whether it succeeded.
     */
    fun updatePopupDisplay(
        token: String,
        displayControlType: GarnoraPopupDTO.DisplayControlType
    )

    suspend fun fetchNext(
        token: String,
        gameId: String
    ): ApiResult<GarnoraNextDTO, NextErrorCode>

    suspend fun fetchGame(
        token: String,
        gameId: String
    ): ApiResult<GarnoraGameDTO, GameErrorCode>

    /**
     * Unlike the calls around it, this is synchronous and token-free, and callers must handle a
     * null result.
     */
    fun getCurrentPlay(): GarnoraPlayDTO?

    suspend fun postAction(
        token: String,
        request: PostGarnoraActionRequest
    ): ApiResult<Unit, ActionErrorCode>

    suspend fun fetchDrop(
        token: String,
        gameId: String
    ): ApiResult<GarnoraDropDTO, DropErrorCode>
}
